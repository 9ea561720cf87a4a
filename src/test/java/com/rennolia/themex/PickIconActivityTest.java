/*
 * Tests the icon-pick flow that another app starts with the pick-icon action. PickIconActivity
 * starts the theme list for a result, and the list starts the theme screen for a result. The test
 * passes each result back by hand with receiveResult, from the theme screen to the list and from
 * the list to the picker. It checks that the chosen icon comes back both as a bitmap extra and as
 * a saved file, and that backing out ends in a canceled result with no data.
 */
package com.rennolia.themex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.TabWidget;

import com.rennolia.themex.tab.TabIconFragment;
import com.rennolia.themex.util.Paths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PickIconActivityTest extends AppTest {
    /**
     * The same intent is used for the resolve check and to build the picker, so the check covers
     * the exact start that the test drives.
     */
    static final Intent PICK = new Intent("org.adw.launcher.icons.ACTION_PICK_ICON").addCategory(Intent.CATEGORY_DEFAULT);

    @Test
    public void pickReturnsTheChosenIconAsBitmapAndFile() throws Exception {
        installTheme("sunset");
        assertEquals(PickIconActivity.class.getName(),
                app().getPackageManager().resolveActivity(PICK, 0).activityInfo.name);
        PickIconActivity pick = Robolectric.buildActivity(PickIconActivity.class, PICK).setup().get();
        // The picker starts the list for a result at once; its intent is kept so the list's result
        // can be handed back later.
        ShadowActivity.IntentForResult listStart = shadowOf(pick).getNextStartedActivityForResult();
        MainActivity main = tapTheme(listStart.intent, "Sunset");
        // peek rather than get leaves the start queued, so openTheme can still take it to build
        // the theme screen.
        ShadowActivity.IntentForResult themeStart = shadowOf(main).peekNextStartedActivityForResult();
        ThemeActivity theme = openTheme(main);

        // In pick mode only the icons tab is shown, and the select and uninstall menu items are
        // hidden.
        assertEquals(1, ((TabWidget) theme.findViewById(android.R.id.tabs)).getTabCount());
        assertFalse(shadowOf(theme).getOptionsMenu().findItem(R.id.menuitem_select).isVisible());
        assertFalse(shadowOf(theme).getOptionsMenu().findItem(R.id.menuitem_uninstall).isVisible());
        GridView icons = ThemeActivityTest.iconGrid(theme);
        // Tapping a second icon drops the first, so pick mode keeps one selection at a time: only
        // the second icon remains.
        icons.getChildAt(0).performClick();
        icons.getChildAt(1).performClick();
        assertEquals("[icon_phone]", names(TabIconFragment.getSelectedItems()));

        shadowOf(theme).clickMenuItem(R.id.menuitem_save);
        assertTrue(theme.isFinishing());
        // The results travel by hand in order: the theme screen's result goes to the list, which
        // then finishes.
        shadowOf(main).receiveResult(themeStart.intent, shadowOf(theme).getResultCode(), shadowOf(theme).getResultIntent());
        assertTrue(main.isFinishing());
        shadowOf(pick).receiveResult(listStart.intent, shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());

        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        File file = new File(Paths.themexPath, "tmp_icon.png");
        // The data URI points at tmp_icon.png under Paths.themexPath; both sides are made absolute
        // before they are compared.
        assertEquals(file.getAbsolutePath(), new File(result.getData().getPath()).getAbsolutePath());
        Bitmap icon = result.getParcelableExtra("icon");
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The bitmap extra and the decoded file are both 48 pixels wide.
        assertEquals(48, icon.getWidth());
        assertEquals(48, saved.getWidth());
    }

    @Test
    public void backingOutReturnsCanceled() throws Exception {
        installTheme("sunset");
        PickIconActivity pick = Robolectric.buildActivity(PickIconActivity.class, PICK).setup().get();
        ShadowActivity.IntentForResult listStart = shadowOf(pick).getNextStartedActivityForResult();
        MainActivity main = tapTheme(listStart.intent, "Sunset");
        ThemeActivity theme = openTheme(main);

        // Back from the theme screen leaves the list open; back from the list ends the pick
        theme.onBackPressed();
        // The theme screen returns RESULT_CANCELED with no data, and the list must stay open.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // The list's result after back is passed to the picker, which then must finish as
        // canceled.
        shadowOf(pick).receiveResult(listStart.intent, shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());

        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());
        // The cancel carries no data intent.
        assertNull(shadowOf(pick).getResultIntent());
    }
}
