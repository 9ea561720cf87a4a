/*
 * Resizes a bitmap into a new ARGB_8888 bitmap using one of the ScaleType modes. First a source
 * rectangle is chosen: a centered crop for CROP, the whole image otherwise. Then a destination
 * rectangle is chosen: an aspect-preserving box for FIT, the full requested size otherwise. The
 * source area is then drawn into the destination with bitmap filtering.
 */
package com.rennolia.themex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BitmapScaler {
    public static Bitmap scaleBitmap(Bitmap source, int dstWidth, int dstHeight, int type) {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Rect src;
        int width = source.getWidth();
        int height = source.getHeight();
        // CROP cuts the largest centered region with the destination's aspect ratio. Example:
        // 1000x500 into 200x200 gives ratios 2 and 1, so newWidth is 500, left is 250 and src is
        // (250,0,750,500).
        if (type == ScaleType.CROP) {
            float ratioDst = (float) dstWidth / (float) dstHeight;
            float ratioSrc = (float) width / (float) height;

            if (ratioSrc > ratioDst) {
                int newWidth = (int) ((float) height * ratioDst);
                int left = (width - newWidth) / 2;
                int right = left + newWidth;
                src = new Rect(left, 0, right, height);
            } else {
                int newHeight = (int) ((float) width / ratioDst);
                int top = (height - newHeight) / 2;
                int bottom = top + newHeight;

                src = new Rect(0, top, width, bottom);
            }
        } else {
            // FIT and any other type keep the whole source image.
            src = new Rect(0, 0, width, height);
        }

        Rect dst;
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        // FIT shrinks one side to keep the source ratio, so the returned bitmap can be smaller
        // than requested; 1000x500 into 200x200 yields a 200x100 result.
        if (type == ScaleType.FIT) {
            float ratioSrc = (float) srcWidth / (float) srcHeight;
            float ratioDst = (float) dstWidth / (float) dstHeight;
            if (ratioSrc > ratioDst) {
                dst = new Rect(0, 0, dstWidth, (int) ((float) dstWidth / ratioSrc));
            } else {
                dst = new Rect(0, 0, (int) ((float) dstHeight * ratioSrc), dstHeight);
            }
        } else {
            // CROP and any other type fill the full requested size; for a type that is neither
            // CROP nor FIT, this stretches the whole image.
            dst = new Rect(0, 0, dstWidth, dstHeight);
        }

        Bitmap resized = Bitmap.createBitmap(dst.width(), dst.height(), config);
        Canvas canvas = new Canvas(resized);
        canvas.drawBitmap(source, src, dst, new Paint(Paint.FILTER_BITMAP_FLAG));

        return resized;
    }
}
