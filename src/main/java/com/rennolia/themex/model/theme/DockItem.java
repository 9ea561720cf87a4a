/*
 * Names a dock image resource of a theme, with a thumbnail name derived by appending "_thumb", and
 * reports the docks resource type.
 */
package com.rennolia.themex.model.theme;

public final class DockItem implements ResourceItem {
    
    public String name, thumbName;
    
    /**
     * For "dock1" the thumbnail name becomes "dock1_thumb".
     */
    public DockItem(String name) {
        this(name, name + "_thumb");
    }
    
    private DockItem(String name, String thumbName) {
        this.name = name;
        this.thumbName = thumbName;
    }
    
    public DockItem() {
        this.name = "";
        this.thumbName = "";
    }
    
    @Override
    public final int getType() {
        return LauncherThemes.RESOURCE_TYPE_DOCKS;
    }
    
    @Override
    public final String getName() {
        return this.name;
    }
}
