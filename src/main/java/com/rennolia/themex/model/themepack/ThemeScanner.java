/*
 * Scans an installed theme package for the drawable names it offers. Wallpapers come from the name
 * "theme_wallpaper" and two string arrays, the background from "dockbar_bg_normal", and icons from
 * two more arrays. A name is kept only if the theme ThemeInfo.hasDrawable check passes in the
 * theme's own context.
 */
package com.rennolia.themex.model.themepack;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.rennolia.themex.model.ResourceIds;
import com.rennolia.themex.model.ThemeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ThemeScanner {
	
    public static ThemeInfo scanTheme(Context context, String packageName) throws PackageManager.NameNotFoundException
    {
    	// Throws NameNotFoundException when the package is not installed, before any scanning
    	// starts.
    	Context themeContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
		Set wallpapers = scanWallpapers(themeContext, packageName);
    	Set backgrounds = new HashSet();
    	if (com.rennolia.themex.model.theme.ThemeInfo.hasDrawable(themeContext, "dockbar_bg_normal")) {
    		backgrounds.add("dockbar_bg_normal");
    	}
    	
    	Set icons = scanIcons(themeContext);
    	
    	return new ThemeInfo(icons, wallpapers, backgrounds);
    }
    
    private static Set scanWallpapers(Context context, String packageName) {
    	Set result = new HashSet();
        if(com.rennolia.themex.model.theme.ThemeInfo.hasDrawable(context, "theme_wallpaper"))
            result.add("theme_wallpaper");
        
        Resources res = context.getResources();
        List names = new ArrayList();
        try
        {
            // getIdentifier returns 0 for a missing array and getStringArray then throws; the
            // catch turns that into no names, so either array may be absent on its own.
            names.addAll(Arrays.asList(res.getStringArray(res.getIdentifier("wallpapers", "array", packageName))));
        } catch(Exception ex) { }
        try
        {
        	names.addAll(Arrays.asList(res.getStringArray(res.getIdentifier("extra_wallpapers", "array", packageName))));
        } catch(Exception ex) { }

        // Copying through a HashSet drops names listed in both arrays, and the order is lost.
        HashSet unique = new HashSet();
        unique.addAll(names);
        names.clear();
        names.addAll(unique);
        if(names.size() > 0)
        {
            String drawable;
            for(Iterator iterator = names.iterator(); iterator.hasNext();)
            {
                drawable = (String)iterator.next();
                if(com.rennolia.themex.model.theme.ThemeInfo.hasDrawable(context, drawable))
                    result.add(drawable);
            }

        }
        
        return result;
    }
    
    private static Set scanIcons(Context context) {
    	HashSet names = new HashSet();
    	// Unlike scanWallpapers, these lookups go through ResourceIds, so ids are cached and a
    	// missing array gives an empty array instead of an exception.
    	String[] iconPack = ResourceIds.getStringArray(context, "icon_pack");
    	String[] miscIcons = ResourceIds.getStringArray(context, "misc_icons");
    	if (iconPack != null && iconPack.length > 0) {
    		names.addAll(Arrays.asList(iconPack));
    	}
    	if (miscIcons != null && miscIcons.length > 0) {
    		names.addAll(Arrays.asList(miscIcons));
    	}
    	// For example, icon_pack ["phone","mail"] and misc_icons ["mail"] merge into {phone,
    	// mail}, and only names with a drawable in the theme remain.
    	Set result = new HashSet();
        for(Iterator iterator = names.iterator(); iterator.hasNext();) {
            String name = (String)iterator.next();
            if (com.rennolia.themex.model.theme.ThemeInfo.hasDrawable(context, name)) {
                result.add(name);
            }
        }
    	return result;
    }

}
