/*
 * Gets a theme's icon, wallpaper and dock names by passing the package and the fixed file name
 * desk.xml to the shared XML theme loader; a package that isn't installed throws.
 */
package com.rennolia.themex.model.desk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.rennolia.themex.model.ThemeInfo;
import com.rennolia.themex.model.theme2.ThemeLoader;

/**
 * GO Launcher themes describe themselves in desk.xml.
 */
public final class DeskLoader {
    public static ThemeInfo loadDesk(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return ThemeLoader.loadTheme(context, packageName, "desk.xml");
    }
}
