/*
 * Holds floatingButtonAttrs, a one-element int array set at class load.
 */
package at.talranor.android.floatingpauseplay;

public abstract class R$styleable {
    public static final int[] floatingButtonAttrs;

    static {
        floatingButtonAttrs = new int[] {2130969424};
    }
}
