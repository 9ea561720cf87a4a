/*
 * Integer mode constants read by BitmapScaler: CROP fills the target by cropping, and FIT keeps
 * the whole image within it.
 */
package com.rennolia.themex.util;

public final class ScaleType {
    public static final int FIT = 2;
    public static final int CROP = 1;

    private static final int[] VALUES = {CROP, FIT};

    protected ScaleType() {
    }
}
