/*
 * Loads a drawable resource by name from the context's own package and reuses entries from the
 * shared BitmapCache. When both width and height are positive, it decodes the image at a reduced
 * size and crop-scales it to those bounds. Otherwise it loads the resource as it is.
 */
package com.rennolia.themex.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.rennolia.themex.bitmap.BitmapCache;
import com.rennolia.themex.bitmap.BitmapDecoder;
import com.rennolia.themex.util.BitmapScaler;
import com.rennolia.themex.util.ScaleType;

/**
 * Drawable Loader
 */
public final class DrawableLoader {
	
    public static Drawable loadDrawable(Context context, String filename, int width, int height)
    {
        Drawable drawable = null;
        Bitmap bmp = null;

        // An id of 0 means no drawable has that name, and the method then returns null without
        // reading or filling the cache.
        int resId = ResourceIds.getResourceId(context, filename, "drawable");
        if(resId > 0)
        {
            Resources res = context.getResources();

            String key = null;
            if(resId > 0)
            {
            	String packageName = context.getPackageName();
            	
                StringBuilder sb = new StringBuilder();
                // The key joins the package and the id, and for sized loads also the bounds, so
                // one resource at several sizes gets separate entries; for example, id 42 at 96 by
                // 96 gives "pkg.42.96.96".
                key = sb.append(packageName)
                		.append(".")
                		.append(resId).toString();
                if(width > 0 && height > 0) {
                	key = sb.append(".")
                			.append(width)
                			.append(".")
                			.append(height).toString();
                }
            }

            drawable = BitmapCache.getInstance().get(key);
            if(drawable == null) {
                // A missing resource is caught below and left unreported, so the caller just gets
                // null.
                try {
                	if (width > 0 && height > 0) {
        				/*
        				 * Decode the image at a reduced size, then scale it
        				 * to the requested bounds
        				 */
			        	bmp = BitmapDecoder.decodeSampledBitmap(res, resId,
			        			width, height,
			        			BitmapCache.getInstance());
			        	// A failed decode leaves bmp null, so nothing is scaled and the method
			        	// returns null.
			        	if(bmp != null) {
			        		bmp = BitmapScaler.scaleBitmap(bmp, width, height,
			        				ScaleType.CROP);
			        	}
                	} else {
                        drawable = res.getDrawable(resId);
                	}
                } catch (Resources.NotFoundException notfoundexception) { }
                
                if(drawable == null && bmp != null) {
                	drawable = new BitmapDrawable(res, bmp);
                }

                // Only bitmap-backed drawables are cached; any other kind that getDrawable returns
                // is handed back uncached and loaded again next time.
                if(drawable instanceof BitmapDrawable) {
                    BitmapCache.getInstance().put(key, (BitmapDrawable) drawable);
                }
            }
        }
        return drawable;
    }

}
