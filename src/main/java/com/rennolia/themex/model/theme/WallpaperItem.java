/*
 * Names a wallpaper drawable and its thumbnail, and reports the wallpapers resource type.
 */
package com.rennolia.themex.model.theme;

public final class WallpaperItem implements ResourceItem {
    
	public String name, thumbName;
    
    public WallpaperItem(String name) {
        // A bar separates an explicit thumbnail: "sky|sky_small" gives name "sky" and thumb
        // "sky_small", while plain "sky" gets "sky_thumb".
        if (name.contains("|")) {
        	String[] names = name.split("\\|");
            this.name = names[0];
            this.thumbName = names[1];
        } else {
        	this.name = name;
            this.thumbName = name + "_thumb";
        }
    }
    
    @Override
    public final int getType() {
        return LauncherThemes.RESOURCE_TYPE_WALLPAPERS;
    }
    
    @Override
    public final String getName() {
        return this.name;
    }
}
