/*
 * Holds the title, class and arguments for one tab; only the title is readable outside this class.
 */
package com.rennolia.themex;

import android.os.Bundle;

final class TabInfo {
    final ThemeActivity activity;
    private Class clazz;
    private Bundle args;
    String title;

    TabInfo(ThemeActivity activity, String title, Class clazz, Bundle args) {
        this.activity = activity;
        this.title = title;
        this.clazz = clazz;
        this.args = args;
    }
}
