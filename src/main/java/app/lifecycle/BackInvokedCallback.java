/*
 * Adapts a platform back-invoked callback to one of three target types chosen by kind: 0 runs a
 * Kotlin Function0, 1 runs a Runnable, and any other value calls a method on a
 * MaterialBackHandler.
 */
package app.lifecycle;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;

import kotlin.jvm.functions.Function0;

public final class BackInvokedCallback implements OnBackInvokedCallback {
    public final int kind;
    /**
     * The target is stored untyped, so its runtime type must match the kind or the cast in
     * onBackInvoked throws.
     */
    public final Object target;

    public BackInvokedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onBackInvoked() {
        switch (kind) {
            case 0: {
                ((Function0) target).invoke();
                break;
            }

            case 1: {
                ((Runnable) target).run();
                break;
            }

            // MaterialBackHandler
            default: {
                ((MaterialBackHandler) target).a();
                break;
            }
        }
    }
}
