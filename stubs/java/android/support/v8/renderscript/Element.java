// Stand-in for the support RenderScript library: the one element kind the app uses, 8-bit RGBA.
package android.support.v8.renderscript;

public class Element {
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
