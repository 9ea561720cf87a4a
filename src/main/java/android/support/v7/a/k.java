/*
 * Declares public static int arrays of fixed integer values, each built once when the class loads,
 * and nothing in this class reads them. Several values recur across arrays, such as 2130772000 in
 * both a and f, and 16842766 in both j and k, so a value does not identify a single array. Marking
 * the fields final fixes which array each field refers to, not the values inside, since Java
 * arrays stay writable.
 */
package android.support.v7.a;

public final class k
{
    public static final int[] a = { 2130772000, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047 };
    public static final int[] b = { 16842931 };
    public static final int[] c = { 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054 };
    public static final int[] d = { 16843071 };
    /**
     * The only zero-length array here, so indexing any position of it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] e = new int[0];
    public static final int[] f = { 2130772000, 2130772034, 2130772035, 2130772039, 2130772041 };
    public static final int[] g = { 2130772055, 2130772056 };
    public static final int[] h = { 2130772060 };
    public static final int[] i = { 2130772038, 2130772061, 2130772062 };
    public static final int[] j = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    public static final int[] k = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130772077, 2130772078, 2130772079, 2130772080 };
    public static final int[] l = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 16843829 };
    public static final int[] m = { 16843039, 16843296, 16843364, 2130772081, 2130772082 };
    public static final int[] n = { 16842927, 16843125, 16843126, 16843362, 16843436, 16843437, 2130772083, 2130772084, 2130772085, 2130772086 };
    public static final int[] o = { 2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092 };
    public static final int[] p = { 16842970, 2130772093, 2130772094 };
}
