/*
 * Maps a boolean to View.VISIBLE when true and View.GONE when false.
 */
package at.talranor.android.visualtimer.utils;

import android.view.View;

public abstract class BindingConversions {

    public static int toVisibility(final boolean isVisibility) {
        return isVisibility ? View.VISIBLE : View.GONE;
    }

}
