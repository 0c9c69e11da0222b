/*
 * Holds two constant int arrays, each filled once by the static initializer when the class first
 * loads.
 */
package androidx.coordinatorlayout;

public abstract class R$styleable {
    public static final int[] a;
    public static final int[] b;

    static {
        a = new int[] {2130969229, 2130969676};
        b = new int[] {16842931, 2130969241, 2130969242, 2130969244, 2130969293, 2130969304, 2130969305};
    }
}
