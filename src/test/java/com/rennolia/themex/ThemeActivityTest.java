/*
 * Robolectric tests of the theme screen. Each one opens a sample theme through the list with
 * tapTheme and openTheme, then drives the screen. The tests cover the title, logo and background,
 * the tabs kept in step with the ViewPager, state after recreation, icon and extra-tab selection,
 * the wallpaper dialog, the select dialog, saving with progress, uninstalling and the ad banner's
 * timing. They share static state, chiefly ThemeActivity.currentTheme and TabIconFragment's static
 * selection, so they rely on AppTest's reset before each test.
 */
package com.rennolia.themex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;

import com.rennolia.themex.model.theme.IconGridAdapter;
import com.rennolia.themex.model.theme.ResourceItem;
import com.rennolia.themex.tab.TabExtraFragment;
import com.rennolia.themex.tab.TabIconFragment;
import com.rennolia.themex.util.Paths;

import java.io.File;
import java.time.Duration;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest extends AppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheThemeInTabsInStepWithThePager() throws Exception {
        installTheme("ocean");
        // An empty intent opens the list in normal mode, not pick mode, so both tabs and all menu
        // items are present.
        MainActivity main = tapTheme(new Intent(), "Ocean");
        ThemeActivity activity = openTheme(main);

        assertEquals("Ocean", activity.getSupportActionBar().getTitle());
        Drawable icon = ((Toolbar) activity.findViewById(R.id.action_bar)).getLogo();
        // NATIVE graphics mode draws real pixels, so the logo bitmap's ARGB value at (24, 24) can
        // be checked against the sample icon.
        assertEquals(0xFF0277BD, ((BitmapDrawable) icon).getBitmap().getPixel(24, 24));
        TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("[Icons, Extra]", texts(tabs.getTabWidget()).toString());
        // Tapping the second tab moves the pager, and moving the pager back selects the first tab,
        // which checks the sync both ways.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getCurrentTab());

        // The background is the first wallpaper (solid 0x006064), scaled down a tenth
        Bitmap background = ((BitmapDrawable) activity.findViewById(R.id.background_layout).getBackground()).getBitmap();
        // The background is the wallpaper scaled down a tenth, so it comes out under 100 pixels
        // wide.
        assertTrue(background.getWidth() < 100);
        assertEquals(0xFF006064, background.getPixel(background.getWidth() / 2, background.getHeight() / 2));

        // The home (up) item finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedOnTheExtraTabKeepsTabPageAndWorkingSelection() throws Exception {
        installTheme("ocean");
        // Takes the intent that the list started, so the controller can build the theme screen
        // directly and recreate it later.
        Intent intent = shadowOf(tapTheme(new Intent(), "Ocean")).getNextStartedActivity();
        ActivityController<ThemeActivity> controller = Robolectric.buildActivity(ThemeActivity.class, intent).setup();
        waitFor(() -> controller.get().findViewById(R.id.prg_loading).getVisibility() == View.GONE);
        ((TabHost) controller.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();

        // recreate() saves the state, destroys the activity and builds a new instance from the
        // saved state.
        controller.recreate();
        ThemeActivity activity = controller.get();
        // The new instance loads the theme again, so the test waits once more for the loading view
        // to go.
        waitFor(() -> activity.findViewById(R.id.prg_loading).getVisibility() == View.GONE);
        assertEquals(1, ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        ((ViewGroup) activity.findViewById(R.id.grp_wallpapers)).getChildAt(0).findViewById(R.id.img_wallpaper).performClick();
        assertEquals("[wallpaper_sea]", names(activity.extraFragment.getSelectedItems()));
    }

    @Test
    public void tabsWithoutACurrentThemeShowNothing() {
        // With no current theme, both fragments must create no view at all.
        ThemeActivity.currentTheme = null;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // The container takes the viewpager id, so the fragment transaction has a target to add
        // to.
        container.setId(R.id.viewpager);
        host.setContentView(container);
        Fragment icons = new TabIconFragment();
        Fragment extra = new TabExtraFragment();
        // commitNow runs the fragments' view creation before the asserts read getView().
        host.getSupportFragmentManager().beginTransaction().add(R.id.viewpager, icons).add(R.id.viewpager, extra).commitNow();
        assertNull(icons.getView());
        assertNull(extra.getView());
    }

    @Test
    public void themeUninstalledSinceTheScanClosesWithRescanToast() throws Exception {
        String pkg = installTheme("ocean");
        MainActivity main = tapTheme(new Intent(), "Ocean");
        // The package is removed after the scan but before the theme screen opens, so the registry
        // still lists it.
        shadowOf(app().getPackageManager()).removePackage(pkg);
        ThemeActivity activity = openTheme(main);

        // The screen finishes during onCreate, so openTheme returns it without starting or showing
        // it.
        assertTrue(activity.isFinishing());
        assertEquals(app().getString(R.string.error_rescan), ShadowToast.getTextOfLatestToast());
        // The stale entry is dropped, and the registry ends up empty.
        assertEquals(0, com.rennolia.themex.model.theme.ThemeRegistry.getThemeCount());
    }

    /**
     * Returns the first GridView among the pager's child views, and fails if none is attached.
     */
    static GridView iconGrid(ThemeActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof GridView) {
                return (GridView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no icon grid");
    }

    static int backgroundRes(View view) {
        // Gives the resource id that the view's background was created from, so a selected cell
        // can be told from a normal one.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void iconTapsToggleSeveralSelectionsWithHighlight() throws Exception {
        installTheme("ocean");
        ThemeActivity activity = openTheme(tapTheme(new Intent(), "Ocean"));
        GridView icons = iconGrid(activity);
        // The ocean sample has four icons.
        assertEquals(4, icons.getAdapter().getCount());

        // Tapping cells 0 and 2 selects both, while cell 1 keeps the normal background.
        icons.getChildAt(0).performClick();
        icons.getChildAt(2).performClick();
        assertEquals(R.drawable.icon_select, backgroundRes(icons.getChildAt(0)));
        assertEquals(R.drawable.icon_select, backgroundRes(icons.getChildAt(2)));
        assertEquals(R.drawable.icon_normal, backgroundRes(icons.getChildAt(1)));
        assertEquals(2, TabIconFragment.getSelectedItems().size());

        // A second tap on a selected icon clears its selection and its highlight.
        icons.getChildAt(0).performClick();
        assertEquals(R.drawable.icon_normal, backgroundRes(icons.getChildAt(0)));
        assertEquals("[icon_mail]", names(TabIconFragment.getSelectedItems()));

        // A grid built for single choice keeps only the last icon tapped
        IconGridAdapter single = new IconGridAdapter(activity, ThemeActivity.currentTheme, true, new int[] {R.layout.theme_icon}, new int[] {R.id.img_preview});
        // getView with a null convertView builds new cells; after two taps only one item stays
        // selected.
        single.getView(0, null, icons).performClick();
        single.getView(1, null, icons).performClick();
        assertEquals(1, single.getSelectedItems().size());
    }

    @Test
    public void iconsLoadAgainAfterTheLoadsWereCancelled() throws Exception {
        installTheme("ocean");
        GridView icons = iconGrid(openTheme(tapTheme(new Intent(), "Ocean")));
        ImageView first = (ImageView) icons.getChildAt(0).findViewById(R.id.img_preview);
        waitFor(() -> first.getDrawable() != null);

        // recycle() clears the loaded drawables; binding the same cell again through getView must
        // start its load again.
        TabIconFragment.recycle();
        assertNull(first.getDrawable());
        ((BaseAdapter) icons.getAdapter()).getView(0, icons.getChildAt(0), icons);
        waitFor(() -> first.getDrawable() != null);
    }

    @Test
    public void extraTabTicksWallpaperAndDockRowsAndHidesEmptySections() throws Exception {
        installTheme("ocean");
        ThemeActivity activity = openTheme(tapTheme(new Intent(), "Ocean"));
        ViewGroup wallpapers = (ViewGroup) activity.findViewById(R.id.grp_wallpapers);
        ViewGroup docks = (ViewGroup) activity.findViewById(R.id.grp_docks);
        // The ocean sample has one wallpaper row and one dock row.
        assertEquals(1, wallpapers.getChildCount());
        assertEquals(1, docks.getChildCount());

        wallpapers.getChildAt(0).findViewById(R.id.img_wallpaper).performClick();
        docks.getChildAt(0).findViewById(R.id.img_dock).performClick();
        assertEquals(View.VISIBLE, wallpapers.getChildAt(0).findViewById(R.id.wallpaper_overlay).getVisibility());
        assertEquals(View.VISIBLE, docks.getChildAt(0).findViewById(R.id.img_checked).getVisibility());
        // Both ticked items appear in the extra selection, sorted by name.
        assertEquals("[dockbar_bg_normal, wallpaper_sea]", names(activity.extraFragment.getSelectedItems()));

        // A second tap on the dock unticks it and hides its overlay.
        docks.getChildAt(0).findViewById(R.id.img_dock).performClick();
        assertEquals(View.GONE, docks.getChildAt(0).findViewById(R.id.dock_overlay).getVisibility());

        installTheme("sunset");
        activity = openTheme(tapTheme(new Intent(), "Sunset"));
        // The sunset sample has no dock, so the docks title is hidden, while the wallpapers title
        // stays visible.
        assertEquals(View.GONE, activity.findViewById(R.id.title_docks).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_wallpapers).getVisibility());
    }

    /**
     * Records the wallpaper set; Robolectric's own WallpaperManager shadow needs a class that SDK 35
     * lacks.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperRecorder {
        /**
         * The last resource id passed to setResource; the test sets it to 0 before use and reads
         * it after the set.
         */
        static int resource;

        @Implementation
        protected int setResource(int resid, int which) {
            resource = resid;
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperRecorder.class)
    public void setWallpaperAsksThenSetsItOnYesOnly() throws Exception {
        installTheme("sunset");
        ThemeActivity activity = openTheme(tapTheme(new Intent(), "Sunset"));
        // The set button of the second wallpaper row, which the test expects to be wallpaper_dusk.
        View button = ((ViewGroup) activity.findViewById(R.id.grp_wallpapers)).getChildAt(1).findViewById(R.id.btn_set_wallpaper);
        WallpaperRecorder.resource = 0;
        // The id is looked up in the theme's package, and setResource must get exactly this id.
        int dusk = activity.currentTheme.getResourceId("wallpaper_dusk");

        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog closes on No, and setResource is never called, so the id stays 0 and no toast
        // is shown.
        waitFor(() -> !dialog.isShowing());
        assertEquals(0, WallpaperRecorder.resource);
        assertNull(ShadowToast.getTextOfLatestToast());

        button.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wallpaper is set in the background, so the test waits for the success toast before
        // it checks the recorded id.
        waitFor(() -> app().getString(R.string.set_wallpaper_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(dusk, WallpaperRecorder.resource);
    }

    /**
     * Opens the select dialog and waits for its three rows, which fill in only after layout.
     */
    static AlertDialog selectDialog(ThemeActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menuitem_select);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        waitFor(() -> dialog.getListView().getChildCount() == 3);
        return dialog;
    }

    static String ticks(AlertDialog dialog) {
        // The checked positions print as {position=true} pairs, so the asserts can compare a whole
        // set of ticks as one string.
        return dialog.getListView().getCheckedItemPositions().toString();
    }

    @Test
    public void selectDialogSelectsKindsOnOkAndKeepsTicksButCancelDiscardsThem() throws Exception {
        installTheme("ocean");
        ThemeActivity activity = openTheme(tapTheme(new Intent(), "Ocean"));
        AlertDialog dialog = selectDialog(activity);
        assertEquals("[Icons, Wallpapers, Docks]", texts(dialog.getListView()).toString());
        // Ticks rows 0 and 2 (icons and docks); OK then applies them.
        shadowOf(dialog).clickOnItem(0);
        shadowOf(dialog).clickOnItem(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // All four icons are selected, and the extra tab selects only the dock, not the wallpaper.
        assertEquals(4, TabIconFragment.getSelectedItems().size());
        assertEquals("[dockbar_bg_normal]", names(activity.extraFragment.getSelectedItems()));
        dialog = selectDialog(activity);
        // The dialog opens again with the ticks confirmed earlier.
        assertEquals("{0=true, 2=true}", ticks(dialog));

        // Cancel: the ticks and the selection stay as they were
        shadowOf(dialog).clickOnItem(1);
        // The ticks changed before Cancel are dropped, and so are their effects on the selection.
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("{0=true, 2=true}", ticks(selectDialog(activity)));
        assertEquals(4, TabIconFragment.getSelectedItems().size());
        assertEquals("[dockbar_bg_normal]", names(activity.extraFragment.getSelectedItems()));
    }

    @Test
    public void saveCopiesEachSelectedItemWithProgressThenNamesTheFolder() throws Exception {
        installTheme("ocean");
        ThemeActivity activity = openTheme(tapTheme(new Intent(), "Ocean"));
        shadowOf(activity).clickMenuItem(R.id.menuitem_save);
        // With nothing selected, saving only shows the save_empty toast and opens no dialog.
        assertEquals(app().getString(R.string.save_empty), ShadowToast.getTextOfLatestToast());

        iconGrid(activity).getChildAt(3).performClick();
        // The three files expected below show that this icon and these two categories pick
        // icon_phone, one wallpaper and one dock.
        activity.extraFragment.setCategoryChecked(2, true);
        activity.extraFragment.setCategoryChecked(3, true);
        shadowOf(activity).clickMenuItem(R.id.menuitem_save);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress maximum is 3, one step for each selected item.
        assertEquals(3, progress.getMax());
        // Waits until a new dialog replaces the progress dialog, which marks the end of the save.
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);

        String folder = Paths.themexPath + "com.sample.theme.ocean";
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is the completion text, a space and the folder path.
        assertEquals(app().getString(R.string.save_complete_message) + " " + folder, shadowOf(done).getMessage().toString());
        assertFalse(progress.isShowing());
        for (String file : new String[] {"icons/icon_phone.png", "wallpapers/wallpaper_sea.jpg", "docks/dockbar_bg_normal.png"}) {
            byte[] saved = java.nio.file.Files.readAllBytes(new File(folder, file).toPath());
            // Bytes 1 to 3 of each saved file must read PNG, and this is checked for the .jpg
            // wallpaper too.
            assertEquals("PNG", new String(saved, 1, 3));
            // Each saved file is reported to the media scanner under its absolute path.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(folder + "/", file).getAbsolutePath()));
        }
    }

    @Test
    public void uninstallAsksToDeleteTheThemePackageAndCloses() throws Exception {
        installTheme("forest");
        ThemeActivity activity = openTheme(tapTheme(new Intent(), "Forest"));
        shadowOf(activity).clickMenuItem(R.id.menuitem_uninstall);
        Intent delete = shadowOf(activity).getNextStartedActivity();
        // Uninstall starts ACTION_DELETE with a package: URI for the theme, then closes the
        // screen.
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.sample.theme.forest", delete.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adBannerShowsAfterItLoadsAndAPause() throws Exception {
        installTheme("candy");
        MainActivity main = tapTheme(new Intent(), "Candy");
        // The start time is taken before the screen opens, so the delays below count from the
        // launch.
        long start = SystemClock.uptimeMillis();
        ThemeActivity activity = openTheme(main);
        ViewGroup admob = (ViewGroup) activity.findViewById(R.id.admob);
        // The ad view is added to the container while the screen opens.
        assertEquals(1, admob.getChildCount());
        // Advances the clock to 1999 ms after the start, where the banner must still be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1999 - SystemClock.uptimeMillis()));
        assertEquals(View.GONE, activity.adView.getVisibility());
        // A further 4002 ms brings the clock to 6001 ms after the start, by which time the banner
        // must be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4002));
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }
}
