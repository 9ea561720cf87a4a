/*
 * Installs sample themes, reads each through ThemeInfo with one or more launcher-format flags, and
 * checks which drawable names end up in the icon, wallpaper and dock lists. The helper load builds
 * the ThemeInfo, calls loadItems and joins the three name lists with spaces, so each assertion
 * checks all three lists at once. Flags are combined with |, and the second test shows that the
 * results of combined formats merge.
 */
package com.rennolia.themex;

import static com.rennolia.themex.model.theme.LauncherThemes.LAUNCHER_ADW;
import static com.rennolia.themex.model.theme.LauncherThemes.LAUNCHER_APEX;
import static com.rennolia.themex.model.theme.LauncherThemes.LAUNCHER_DLTO_ATOM;
import static com.rennolia.themex.model.theme.LauncherThemes.LAUNCHER_DODOL;
import static com.rennolia.themex.model.theme.LauncherThemes.LAUNCHER_GO;
import static com.rennolia.themex.model.theme.LauncherThemes.LAUNCHER_NOVA;
import static org.junit.Assert.assertEquals;

import com.rennolia.themex.model.theme.ThemeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeFormatsTest extends AppTest {

    static String load(String sample, int flags) throws Exception {
        ThemeInfo theme = new ThemeInfo(app(), installTheme(sample), flags, 0L);
        // The lists are read only after loadItems has run.
        theme.loadItems();
        return names(theme.getIcons()) + " " + names(theme.getWallpapers()) + " " + names(theme.getDocks());
    }

    @Test
    public void eachFormatGivesItsDrawablesOnly() throws Exception {
        // ADW arrays (icon_missing is no drawable), theme_wallpaper and dockbar_bg_normal
        assertEquals("[icon_camera, icon_mail, icon_phone] [wallpaper_sea] [dockbar_bg_normal]", load("ocean", LAUNCHER_ADW));
        // Apex appfilter.xml as an asset, wallpapers array
        assertEquals("[icon_clock, icon_phone] [wallpaper_dawn, wallpaper_dusk] []", load("sunset", LAUNCHER_APEX));
        // Nova: appfilter.xml compiled in res/xml
        assertEquals("[icon_maps, icon_phone] [wallpaper_pink] []", load("candy", LAUNCHER_NOVA));
        assertEquals("[icon_music, icon_phone] [wallpaper_trees] [dock_wood]", load("forest", LAUNCHER_GO));
        assertEquals("[icon_notes, icon_phone] [wallpaper_stone] [dock_slab]", load("marble", LAUNCHER_DODOL));
        assertEquals("[icon_games, icon_phone] [wallpaper_grid] [dock_bar]", load("pixel", LAUNCHER_DLTO_ATOM));
    }

    @Test
    public void twoFormatsMergeAndAMissingFileGivesNothing() throws Exception {
        // With Apex added, ocean's icon list gains icon_browser, while its wallpaper and dock
        // lists match the ADW-only result.
        assertEquals("[icon_browser, icon_camera, icon_mail, icon_phone] [wallpaper_sea] [dockbar_bg_normal]",
                load("ocean", LAUNCHER_ADW | LAUNCHER_APEX));
        // Marble is the Dodol sample, so neither GO nor DLTO Atom files are found and every list
        // comes back empty.
        assertEquals("[] [] []", load("marble", LAUNCHER_GO | LAUNCHER_DLTO_ATOM));
    }
}
