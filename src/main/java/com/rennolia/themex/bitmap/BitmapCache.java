/*
 * Keeps decoded BitmapDrawables in a size-bounded LRU map and collects the bitmaps it evicts for
 * reuse by later decodes. BitmapLruCache feeds evicted bitmaps into reusableBitmaps as soft
 * references, and BitmapDecoder pulls a bitmap of matching size from that set through
 * getReusableBitmap to decode into it. There is one instance, created on the first getInstance
 * call with the default CacheConfig. When the config is disabled, no map is created; put then does
 * nothing and get returns null.
 */
package com.rennolia.themex.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Iterator;

public final class BitmapCache {
    private static BitmapCache instance;
    private CacheConfig config;
    private LruCache cache;
    /**
     * Soft references to evicted bitmaps that can be reused. It is created only on Honeycomb or
     * later, and BitmapLruCache adds to it only under the same check.
     */
    HashSet reusableBitmaps;

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache(new CacheConfig());
        }

        return instance;
    }

    private BitmapCache(CacheConfig config) {
        this.config = config;
        if (config.enabled) {
            if (SdkUtils.isHoneycombOrLater()) {
                this.reusableBitmaps = new HashSet();
            }

            // maxSize is measured in the units of BitmapLruCache.sizeOf, which is kilobytes, so
            // the default 10240 allows about 10 MB.
            this.cache = new BitmapLruCache(this, config.maxSize);
        }
    }

    public final void put(String key, BitmapDrawable drawable) {
        // A null key, a null drawable or a missing map makes the call do nothing, without an
        // error.
        if (key != null && drawable != null && this.cache != null) {
            this.cache.put(key, drawable);
        }
    }

    public final BitmapDrawable get(String key) {
        return this.cache != null ? (BitmapDrawable) this.cache.get(key) : null;
    }

    protected final Bitmap getReusableBitmap(BitmapFactory.Options options) {
        // Returns null when there is no reuse set (before Honeycomb) or it is empty.
        if (this.reusableBitmaps != null && !this.reusableBitmaps.isEmpty()) {
            Iterator iterator = this.reusableBitmaps.iterator();

            while (iterator.hasNext()) {
                // The garbage collector may have cleared the referent, so the result can be null.
                Bitmap bitmap = (Bitmap) ((SoftReference) iterator.next()).get();
                if (bitmap != null && bitmap.isMutable()) {
                    // The decoded size is the source size divided by the sample size, e.g. 1000/8
                    // = 125; only an exact match is handed out. Below API 24 the decoder rounds
                    // the sample size down to a power of two, e.g. 3 to 2.
                    int sampleSize = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Integer.highestOneBit(options.inSampleSize) : options.inSampleSize;
                    int width = options.outWidth / sampleSize;
                    int height = options.outHeight / sampleSize;
                    if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                        // The bitmap is removed before it is returned, so it cannot be handed to
                        // two decodes at once.
                        iterator.remove();
                        return bitmap;
                    }
                } else {
                    // Collected or immutable entries are dropped during the scan, because a decode
                    // cannot write into them.
                    iterator.remove();
                }
            }
        }

        return null;
    }
}
