package com.rennolia.themex;

import android.view.View;
import android.widget.TabHost;

/**
 * Makes each tab's content: an empty view, since the ViewPager shows the pages.
 */
final class TabContentFactory implements TabHost.TabContentFactory {
    final ThemeActivity activity;

    TabContentFactory(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View createTabContent(String tag) {
        return new View(this.activity);
    }
}
