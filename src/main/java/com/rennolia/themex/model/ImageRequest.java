/*
 * Describes one queued image load: the theme source, the image name, the target bounds and view,
 * and whether the name is a preview that goes through the scaled path. The worker and the display
 * task read these fields directly.
 */
package com.rennolia.themex.model;

import android.widget.ImageView;

import com.rennolia.themex.model.theme.ThemeInfo;

final class ImageRequest {
	final ImageLoader owner;
	public ThemeInfo source;
	public String name;
	public int width;
	public int height;
	public ImageView view;
	public boolean scaled;

    public ImageRequest(ImageLoader imageloader, ThemeInfo source, String name, int width, int height, ImageView view, boolean scaled)
    {
        owner = imageloader;
        this.source = source;
        this.name = name;
        this.width = width;
        this.height = height;
        this.view = view;
        this.scaled = scaled;
    }
}
