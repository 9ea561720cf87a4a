// Stand-in for the support RenderScript library: a Gaussian blur of the input allocation into the
// output, one horizontal and one vertical pass, with edge pixels repeated.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    // Nothing native is held here; the Java heap frees the rest.
    public void destroy() {
    }

    public void forEach(Allocation output) {
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int width = input.type.width;
        int height = input.type.height;
        int[] pass = new int[width * height];
        blur(input.pixels, pass, kernel, width, height, 1, width);
        blur(pass, output.pixels, kernel, height, width, width, 1);
    }

    // Blurs along lines of the given length; step moves along a line, lineStep to the next line.
    private static void blur(int[] src, int[] dst, float[] kernel, int length, int lines, int step, int lineStep) {
        int r = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                float a = 0, red = 0, green = 0, blue = 0;
                for (int k = -r; k <= r; k++) {
                    int pos = Math.min(length - 1, Math.max(0, i + k));
                    int color = src[line * lineStep + pos * step];
                    float weight = kernel[k + r];
                    a += weight * (color >>> 24);
                    red += weight * ((color >> 16) & 0xff);
                    green += weight * ((color >> 8) & 0xff);
                    blue += weight * (color & 0xff);
                }
                dst[line * lineStep + i * step] = (Math.round(a) << 24) | (Math.round(red) << 16)
                        | (Math.round(green) << 8) | Math.round(blue);
            }
        }
    }
}
