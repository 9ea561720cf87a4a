/*
 * Robolectric tests of the theme list screen. Each test installs sample theme packages through the
 * AppTest helpers, builds MainActivity and then polls with waitFor until the background scan has
 * filled either the grid or the empty-state button row. It then checks the sorted labels and
 * merged launcher flags, the store search intents and the rescan progress indicator. It also
 * checks how the about dialog's donate buttons depend on a second package signed like the app.
 * Every test starts with an empty registry and a cleared donate cache, because AppTest resets that
 * static state before each one.
 */
package com.rennolia.themex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennolia.themex.model.theme.LauncherThemes;
import com.rennolia.themex.model.theme.ThemeInfo;
import com.rennolia.themex.model.theme.ThemeRegistry;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void listsThemesSortedWithMergedFlagsAndStrippedLabels() throws Exception {
        // Six packages are installed, and the grid must end with six cells, even though ocean
        // declares filters for two launchers.
        for (String name : new String[] {"sunset", "ocean", "forest", "candy", "marble", "pixel"}) {
            installTheme(name);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.grd_themes);
        // Waits for the cell count and for the last cell's preview drawable, which starts out
        // null, so the assertions run only once the scan and that preview load have both finished.
        waitFor(() -> grid.getChildCount() == 6 && ((ImageView) grid.getChildAt(5).findViewById(R.id.img_preview)).getDrawable() != null);

        // texts() walks the visible TextViews in child order, so this one list checks the labels
        // as shown and their alphabetical order.
        assertEquals(Arrays.asList("Candy", "Forest", "Marble dodol", "Ocean", "Pixel Atom", "Sunset"), texts(grid));
        // Ocean declares ADW and Apex filters: one cell, both flags
        ThemeInfo ocean = ThemeRegistry.getTheme("ocean|com.sample.theme.ocean");
        // The two launcher flags are combined with a bitwise OR, so one ThemeInfo carries both the
        // ADW and the Apex flag.
        assertEquals(LauncherThemes.LAUNCHER_ADW | LauncherThemes.LAUNCHER_APEX, ocean.getFlags());
        assertEquals("theme_preview", ocean.getPreviewName());
        // A theme that has no preview gives an empty string, not null.
        assertEquals("", ThemeRegistry.getTheme("sunset|com.sample.theme.sunset").getPreviewName());
        // Once any theme is found, the empty-state scroll view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.scr_no_theme).getVisibility());
    }

    @Test
    public void noThemesShowsOneStoreSearchButtonPerLauncher() throws Exception {
        // No theme package is installed, so the scan comes back empty.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout buttons = (LinearLayout) activity.findViewById(R.id.ln_no_theme);
        // The buttons are added only after the background scan ends, so the test waits for the
        // first child.
        waitFor(() -> buttons.getChildCount() > 0);

        assertEquals(View.GONE, activity.findViewById(R.id.grd_themes).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scr_no_theme).getVisibility());
        // One button per supported launcher, in this fixed order; the button text is also the
        // search query.
        assertEquals(Arrays.asList("ADW Launcher Theme", "Apex Launcher Theme", "GO Launcher Theme",
                "Nova Launcher Theme", "dodol Launcher Theme", "Atom Launcher Theme"), texts(buttons));

        ((Button) buttons.getChildAt(1)).performClick();
        // The click starts a VIEW intent whose query is the button text, with each space encoded
        // as '+'.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("https://play.google.com/store/search?q=Apex+Launcher+Theme", search.getDataString());

        // A second empty scan adds no second set of buttons
        shadowOf(activity).clickMenuItem(R.id.menuitem_rescan);
        // The rescan item shows an action view while it scans; once that view is null again, the
        // second scan has finished.
        waitFor(() -> shadowOf(activity).getOptionsMenu().findItem(R.id.menuitem_rescan).getActionView() == null);
        // Still six buttons: a repeated empty result doesn't add the set again.
        assertEquals(6, buttons.getChildCount());
    }

    @Test
    public void rescanShowsProgressThenNewlyInstalledThemes() throws Exception {
        // One theme is installed before the start and one after it, which shows that a rescan
        // reads the package manager again.
        installTheme("ocean");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.grd_themes);
        waitFor(() -> grid.getChildCount() == 1);

        installTheme("candy");
        shadowOf(activity).clickMenuItem(R.id.menuitem_rescan);
        // Checked right after the click, before the looper runs, so the progress action view must
        // be set at once.
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menuitem_rescan).getActionView());
        waitFor(() -> grid.getChildCount() == 2);

        assertEquals(Arrays.asList("Candy", "Ocean"), texts(grid));
        // The action view is cleared once the scan's results are posted.
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menuitem_rescan).getActionView());
    }

    @Test
    public void aboutOffersDonateUntilTheDonatePackageIsSignedLikeTheApp() throws Exception {
        // No donate package is installed here, and AppTest has reset the cached donate state, so
        // the dialog offers the donate button.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menuitem_about);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The title joins the app name and its version name.
        assertEquals("ThemeX 1.0", shadowOf(dialog).getTitle().toString());

        // The negative button opens the donate package's store page; idle() runs the posted click
        // before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.themex.donate",
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.menuitem_about);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The neutral button opens the app's own store page and closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.themex",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutNamesTheDonateVersionWithoutDonateButton() throws Exception {
        // The app's own package info and the donate package both get the same signature array, so
        // the donate check finds a match.
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        Signature[] signatures = {new Signature("0123456789abcdef")};
        pm.getInternalMutablePackageInfo(app().getPackageName()).signatures = signatures;
        PackageInfo donate = new PackageInfo();
        donate.packageName = "com.rennolia.themex.donate";
        donate.signatures = signatures;
        // Only a package name and signatures are given; no APK is installed for the donate
        // package.
        pm.installPackage(donate);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menuitem_about);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // With the donate package counted, the title names the donate edition and the donate
        // button is hidden.
        assertEquals("ThemeX Donate 1.0", shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void donatePackageWithAnotherSignatureDoesNotCount() throws Exception {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        // The app and the donate package get different signatures, so the package is present but
        // must not count.
        pm.getInternalMutablePackageInfo(app().getPackageName()).signatures = new Signature[] {new Signature("0123")};
        PackageInfo donate = new PackageInfo();
        donate.packageName = "com.rennolia.themex.donate";
        donate.signatures = new Signature[] {new Signature("4567")};
        pm.installPackage(donate);

        // Calls checkDonated directly; the reset in @Before makes sure no result cached by an
        // earlier test is reused.
        assertFalse(com.rennolia.themex.util.AppUtils.checkDonated(app()));
    }
}
