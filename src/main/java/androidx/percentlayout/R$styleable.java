/*
 * Holds one constant int array of ten values, filled when the class first loads.
 */
package androidx.percentlayout;

public abstract class R$styleable {
    public static final int[] a;

    static {
        a = new int[] {2130969243, 2130969303, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969318};
    }
}
