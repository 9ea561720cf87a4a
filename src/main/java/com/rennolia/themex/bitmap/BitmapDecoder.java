/*
 * Decodes a drawable resource at a reduced scale and tries to write it into a bitmap recycled from
 * BitmapCache. The first pass reads only the dimensions. calculateInSampleSize turns those into a
 * sample size. The second pass decodes the pixels.
 */
package com.rennolia.themex.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDecoder {
    public static Bitmap decodeSampledBitmap(Resources resources, int resId, int reqWidth, int reqHeight, BitmapCache cache) {
        // Decode dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. Both
        // calculateInSampleSize and getReusableBitmap read these values.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);

        // Calculate scale factor
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Enable Reusability
        if (SdkUtils.isHoneycombOrLater()) {
            // inMutable is set before inBitmap, because only a mutable bitmap can be a decode
            // target. inSampleSize must already be set here, since getReusableBitmap uses it to
            // compute the target size.
            options.inMutable = true;

            if (cache != null) {
                Bitmap reusable = cache.getReusableBitmap(options);
                // A recycled bitmap has no pixel buffer, so it is skipped and a new bitmap is
                // allocated.
                if (reusable != null && !reusable.isRecycled()) {
                    options.inBitmap = reusable;
                }
            }
        }

        // Now decode bitmap
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Chooses the smaller of the rounded height and width ratios. It then raises that value until
     * the decoded pixel count is at most twice the requested area. Example: an 1000x800 source
     * with a 100x100 request gives a height ratio of 8 and a width ratio of 10, so 8 is kept;
     * 800000/64 = 12500 ≤ 20000, so the result is 8.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // A source that already fits in both dimensions keeps sample size 1, so images are never
        // scaled up.
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }

            float totalPixels = (float) (width * height);
            float totalReqPixelsCap = (float) (reqWidth * reqHeight * 2);
            // Grow the sample size until the decoded pixels fit within twice the requested area
            while (totalPixels / (float) (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                ++inSampleSize;
            }
        }
        return inSampleSize;
    }
}
