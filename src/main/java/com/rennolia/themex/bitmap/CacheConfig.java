/*
 * Default settings read by the BitmapCache constructor.
 */
package com.rennolia.themex.bitmap;

public final class CacheConfig {
    /**
     * Unit is kilobytes, matching BitmapLruCache.sizeOf.
     */
    public int maxSize = 10240;
    public boolean enabled = true;
}
