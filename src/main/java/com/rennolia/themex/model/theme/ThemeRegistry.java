/*
 * Process-wide sorted registry of found themes, keyed by lowercased "label|package".
 */
package com.rennolia.themex.model.theme;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ThemeRegistry {
    
    private static final Map themes = new TreeMap(new StringComparator());
    
    public static ThemeInfo getTheme(String key) {
        return (ThemeInfo) themes.get(key);
    }
    
    public static void registerThemes(List themes) {
        Iterator it = themes.iterator();
        while (it.hasNext()) {
            ThemeInfo theme = (ThemeInfo) it.next();
            // Label "Blue" in package "com.a.b" gives key "blue|com.a.b"; a package found as both
            // an ADW and a Nova theme hits the same key, so its flags are merged into the first
            // entry instead of adding a second.
            String key = (theme.getLabel() + "|" + theme.getPackageName()).toLowerCase();
            if (ThemeRegistry.themes.containsKey(key)) {
                ((ThemeInfo) ThemeRegistry.themes.get(key)).addFlag(theme.getFlags());
            } else {
                ThemeRegistry.themes.put(key, theme);
            }
        }
    }
    
    public static void removeTheme(String key) {
        ThemeRegistry.themes.remove(key);
    }
    
    public static Map getThemes() {
        // Returns the live map, so callers' changes affect the registry.
        return ThemeRegistry.themes;
    }
    
    public static int getThemeCount() {
        return ThemeRegistry.themes.size();
    }
}
