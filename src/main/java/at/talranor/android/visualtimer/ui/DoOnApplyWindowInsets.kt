/*
 * Pads a view by the system window insets on the sides the caller picks, always measured from the
 * padding it had when this was called, so repeated inset passes never add up; the bottom keeps its
 * first value. The listener replaces any earlier one. An insets request is sent at once if the
 * view is attached, or else on its first attach.
 */
package at.talranor.android.visualtimer.ui

import android.view.View
import android.view.WindowInsets

inline fun View.doOnApplyWindowInsets(
        left: Boolean = false,
        top: Boolean = false,
        right: Boolean = false
) {
    // Adds the system window insets on the chosen sides to the padding the view started with
    val applyInsets = { v: View, insets: WindowInsets, padding: InitialPadding ->
        @Suppress("DEPRECATION")
        v.setPadding(
                if (left) padding.left + insets.systemWindowInsetLeft else padding.left,
                if (top) padding.top + insets.systemWindowInsetTop else padding.top,
                if (right) padding.right + insets.systemWindowInsetRight else padding.right,
                padding.bottom
        )
        insets
    }
    val initialPadding: InitialPadding = InitialPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

    setOnApplyWindowInsetsListener { v, insets -> applyInsets(v, insets, initialPadding) }

    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // Removing itself first makes this one-shot, so later re-attaches do not
                        // request insets again.
                        v.removeOnAttachStateChangeListener(this)
                        v.requestApplyInsets()
                    }

                    override fun onViewDetachedFromWindow(v: View) = Unit
                }
        )
    }
}
