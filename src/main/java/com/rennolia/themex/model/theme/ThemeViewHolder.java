/*
 * Tag for a theme row: its views plus the position and map key rebound on every getView, read by
 * the click listener.
 */
package com.rennolia.themex.model.theme;

import android.widget.ImageView;
import android.widget.TextView;

final class ThemeViewHolder {
	
    public ImageView icon;
    public TextView label;
    public int position;
    public String key;
    final ThemeListAdapter adapter;
    
    public ThemeViewHolder(ThemeListAdapter adapter, ImageView icon, TextView label) {
    	this.adapter = adapter;
        this.icon = icon;
        this.label = label;
    }
}
