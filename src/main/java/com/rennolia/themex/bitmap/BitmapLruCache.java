package com.rennolia.themex.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * LRU map whose size is measured in kilobytes of bitmap memory, and which passes each removed
 * bitmap to BitmapCache for reuse.
 */
final class BitmapLruCache extends LruCache {
    final BitmapCache cache;

    BitmapLruCache(BitmapCache cache, int maxSize) {
        super(maxSize);
        this.cache = cache;
    }

    @Override
    protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        BitmapDrawable drawable = (BitmapDrawable) oldValue;
        if (SdkUtils.isHoneycombOrLater()) {
            this.cache.reusableBitmaps.add(new SoftReference<Bitmap>(drawable.getBitmap()));
        }
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = ((BitmapDrawable) value).getBitmap();
        int size;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            size = bitmap.getByteCount();
        } else {
            // getByteCount exists only from Honeycomb MR1 on, so older devices use row bytes times
            // height.
            size = bitmap.getRowBytes() * bitmap.getHeight();
        }

        size /= 1024;
        if (size == 0) {
            size = 1;
        }

        return size;
    }
}
