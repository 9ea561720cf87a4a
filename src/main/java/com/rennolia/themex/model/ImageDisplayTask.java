/*
 * Runs on the UI thread to set a loaded drawable on the requesting ImageView, but only if that
 * view still waits for the same image name, so a reused or cancelled view keeps its newer content.
 */
package com.rennolia.themex.model;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageDisplayTask implements Runnable {
	final ImageLoader owner;
	Drawable drawable;
	ImageRequest request;

    public ImageDisplayTask(ImageLoader imageloader, Drawable drawable, ImageRequest imagerequest)
    {
        owner = imageloader;
        this.drawable= drawable;
        request = imagerequest;
    }

    public final void run() {
        if(!ImageLoader.isPending(owner, request.view, request.name))
            return;

        // Previews are cropped to fill the view, and a source without a preview name is centred
        // uncropped.
        if(request.scaled) {
            String preview = request.source.getPreviewName();
            if(preview == null || preview.isEmpty()) {
                request.view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                request.view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        request.view.setImageDrawable(drawable);
    }
}
