/*
 * API-level check shared by the bitmap caching code.
 */
package com.rennolia.themex.bitmap;

import android.os.Build;

public final class SdkUtils {
    public static boolean isHoneycombOrLater() {
        // HONEYCOMB is API level 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
