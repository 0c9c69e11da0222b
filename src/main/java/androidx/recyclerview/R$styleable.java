/*
 * Holds one constant int array of twelve values, set by the static initializer at class load.
 */
package androidx.recyclerview;

public abstract class R$styleable {
    public static final int[] a;

    static {
        a = new int[] {16842948, 16842987, 16842993, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969240, 2130969572, 2130969637, 2130969657};
    }
}
