package com.rennolia.themex;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
    @Test
    public void listsInstalledThemes() throws Exception {
        for (String name : new String[] {"ocean", "sunset", "forest", "candy", "marble", "pixel"}) {
            installTheme(name);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.grd_themes);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        System.out.println(texts(grid));
        assertEquals(6, grid.getAdapter().getCount());
    }
}
