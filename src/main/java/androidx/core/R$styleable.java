/*
 * Holds five constant int arrays, each assigned once by the static initializer when the class
 * first loads; the class is abstract and declares no constructor, so code reaches the arrays only
 * through the static fields.
 */
package androidx.core;

public abstract class R$styleable {
    public static final int[] a;
    public static final int[] b;
    public static final int[] c;
    public static final int[] d;
    public static final int[] e;

    static {
        // All five arrays are assigned here, one after another, before any of the static fields
        // can be read.
        a = new int[] {16843173, 16843551, 16844359, 2130968628, 2130969230};
        b = new int[] {2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117};
        c = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969108, 2130969118, 2130969119, 2130969120, 2130969886};
        d = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        e = new int[] {16843173, 16844052};
    }
}
