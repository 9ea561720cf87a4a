/*
 * Names one icon drawable of a theme and reports the icons resource type; without equals,
 * selection sets match it by instance.
 */
package com.rennolia.themex.model.theme;

public final class IconItem implements ResourceItem {
	
    public String name;
    
    public IconItem(String name) {
        this.name = name;
    }
    
    @Override
    public final int getType() {
        return LauncherThemes.RESOURCE_TYPE_ICONS;
    }
    
    @Override
    public final String getName() {
        return this.name;
    }
}
