/*
 * Scans an installed icon pack and collects icon names from its appfilter.xml and wallpaper names
 * from its "wallpapers" string array. Both sets keep only names that pass the theme
 * ThemeInfo.hasDrawable check in the pack's own context. The backgrounds set is always empty.
 */
package com.rennolia.themex.model.iconpack;

import android.content.Context;
import android.content.pm.PackageManager;

import com.rennolia.themex.model.ResourceIds;
import com.rennolia.themex.model.ThemeInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public final class AppFilterParser {
	
    /**
     * Any read or parse failure ends parsing without an error, keeping the names found so far, so
     * a broken file gives a partial or empty set.
     */
    private static Set parseAppFilter(Context context) {
    	HashSet found = new HashSet();
        
        try {
            XmlPullParser parser = com.rennolia.themex.model.theme.ThemeInfo.openXml(context, "appfilter.xml");
            
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                switch(type) {
                    case XmlPullParser.START_TAG:
                        // Only item tags nested inside a resources element are read, and items
                        // outside it are ignored.
                        if(parser.getName().equals("resources")) {
                            // Read items up to the closing resources tag
                            for(int inner = parser.next(); inner != XmlPullParser.END_DOCUMENT
                                    && (inner != XmlPullParser.END_TAG || parser.getName() == null || !parser.getName().equals("resources")); inner = parser.next()) {
                                switch(inner) {
                                    case XmlPullParser.START_TAG:
                                        if(parser.getName().equals("item")) {
                                        	// The drawable attribute is read without a namespace,
                                        	// and items that lack it are skipped; for example,
                                        	// <item drawable="calculator"/> adds "calculator" if
                                        	// the pack has that drawable.
                                        	String value = parser.getAttributeValue(null, "drawable");
                                            if(value != null && com.rennolia.themex.model.theme.ThemeInfo.hasDrawable(context, value))
                                                found.add(value);
                                        }
                                        break;
                                }
                            }
                        }
                        break;
                }
            }
        }
        catch(Exception ex) { }
        
        // Each collected name is checked once more before it goes into the returned set.
        Set result = new HashSet();
        for(Iterator iterator = found.iterator(); iterator.hasNext();) {
            String name = (String)iterator.next();
            if(com.rennolia.themex.model.theme.ThemeInfo.hasDrawable(context, name))
                result.add(name);
        }

        return result;
    }
    
    public static ThemeInfo scanTheme(Context context, String packageName) throws PackageManager.NameNotFoundException {
    	// Throws NameNotFoundException if the package is not installed, before any scanning
    	// starts.
    	Context themeContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
    	HashSet wallpapers = new HashSet();
    	String wallpaperNames[] = ResourceIds.getStringArray(themeContext, "wallpapers");
    	// An absent array comes back empty, so the loop is skipped.
    	if (wallpaperNames != null && wallpaperNames.length != 0) {
	    	for (int i = 0, length = wallpaperNames.length; i < length; i++)
	    	{
	    		String wallpaper = wallpaperNames[i];
	    		if(com.rennolia.themex.model.theme.ThemeInfo.hasDrawable(themeContext, wallpaper)) {
	    			wallpapers.add(wallpaper);
	    		}
	    	}
    	}
    	
    	// Icon packs supply no backgrounds here, so an empty set is passed on.
    	HashSet backgrounds = new HashSet();
	    return new ThemeInfo(parseAppFilter(themeContext), wallpapers, backgrounds);
    }

}
