/*
 * Tag object for an icon grid cell, holding its image view and the item bound to it most recently.
 */
package com.rennolia.themex.model.theme;

import android.widget.ImageView;

final class IconViewHolder {
	
    public ImageView icon;
    public IconItem item;
    final IconGridAdapter adapter;
    
    public IconViewHolder(IconGridAdapter adapter, ImageView icon) {
    	this.adapter = adapter;
        this.icon = icon;
    }
}
