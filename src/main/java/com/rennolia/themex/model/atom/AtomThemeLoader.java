/*
 * Gets a theme's icon, wallpaper and dock names by passing the package and the fixed file name
 * atom.xml to the shared XML theme loader.
 */
package com.rennolia.themex.model.atom;

import android.content.Context;
import android.content.pm.PackageManager;

import com.rennolia.themex.model.ThemeInfo;
import com.rennolia.themex.model.theme2.ThemeLoader;

/**
 * Atom Launcher themes describe themselves in atom.xml.
 */
public final class AtomThemeLoader {
    public static ThemeInfo loadTheme(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return ThemeLoader.loadTheme(context, packageName, "atom.xml");
    }
}
