package com.rennolia.themex.model.theme2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.rennolia.themex.model.ThemeInfo;

import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a theme described by one XML file: the drawable of each item is an icon, of each
 * wallpaper a wallpaper and of each dock a dock background.
 */
public final class ThemeLoader {

    /**
     * dodol themes describe themselves in theme.xml.
     */
    public static ThemeInfo loadTheme(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return loadTheme(context, packageName, "theme.xml");
    }

    /**
     * Throws if the package isn't installed. A missing or broken file gives the names read so far;
     * names that are no drawable of the theme are left out.
     */
    public static ThemeInfo loadTheme(Context context, String packageName, String xmlName) throws PackageManager.NameNotFoundException {
        Context themeContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        Set icons = new HashSet();
        Set wallpapers = new HashSet();
        Set docks = new HashSet();

        try {
            XmlPullParser parser = com.rennolia.themex.model.theme.ThemeInfo.openXml(themeContext, xmlName);
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = parser.getAttributeValue(null, "drawable");
                if (value == null || !com.rennolia.themex.model.theme.ThemeInfo.hasDrawable(themeContext, value)) {
                    continue;
                }
                if (parser.getName().equals("item")) {
                    icons.add(value);
                } else if (parser.getName().equals("wallpaper")) {
                    wallpapers.add(value);
                } else if (parser.getName().equals("dock")) {
                    docks.add(value);
                }
            }
        } catch (Exception ex) { }

        return new ThemeInfo(icons, wallpapers, docks);
    }
}
