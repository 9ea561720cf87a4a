/*
 * Applies a fixed-radius Gaussian blur to a bitmap using the RenderScript blur intrinsic, with the
 * RenderScript context supplied at construction.
 */
package com.rennolia.themex.util;

import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public final class BlurHelper {
    private RenderScript renderScript;

    public BlurHelper(RenderScript renderScript) {
        this.renderScript = renderScript;
    }

    /**
     * Blurs in place: the result is copied back over the argument, which is also returned. The
     * U8_4 element expects four bytes per pixel, as in ARGB_8888. Input, output and script are
     * destroyed after the copy, so each call allocates them afresh.
     */
    public final Bitmap blur(Bitmap bitmap) {
        Allocation input = Allocation.createFromBitmap(this.renderScript, bitmap);
        Allocation output = Allocation.createTyped(this.renderScript, input.getType());
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
        blurScript.setRadius(10.0F);
        blurScript.setInput(input);
        blurScript.forEach(output);
        output.copyTo(bitmap);
        input.destroy();
        output.destroy();
        blurScript.destroy();
        return bitmap;
    }
}
