// Stand-in for the support RenderScript library, which is not served: the blur that the app asks
// of it runs here in plain Java on the bitmap's pixels.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    // Nothing native is held here; the Java heap frees the rest.
    public void destroy() {
    }
}
