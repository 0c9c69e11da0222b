package at.talranor.android.visualtimer.generated.callback;

import android.view.View;

/**
 * Click listener of the bound layouts: hands each click to its binding with the id of the
 * expression that set it.
 */
public final class OnClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // The source id tells one binding which of its click expressions fired.
        mListener._internalCallbackOnClick(callbackArg_0, mSourceId);
    }

    /**
     * Bindings whose handler takes no view implement the first form, the others the second.
     */
    public interface Listener {
        default void _internalCallbackOnClick(int sourceId) {
        }

        default void _internalCallbackOnClick(View callbackArg_0, int sourceId) {
            // Falls back to the form without a view, so a binding only needs to override one of
            // the two.
            _internalCallbackOnClick(sourceId);
        }
    }
}
