package at.talranor.android.visualtimer.ui.base

import insets.InsetsPaddingListener

import android.view.View

import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

/**
 * A fragment whose view is inflated from the given layout.
 */
open class BaseFragment(@LayoutRes layout: Int) : Fragment(layout)

// Lets the view take its padding from the window insets it receives.
fun View.applyInsetPadding() {
    /**
     * A new listener is made on every call, so each view gets one of its own.
     */
    val listener = InsetsPaddingListener(true, 0, true, true)
    // Only one insets listener is kept per view, so this replaces any set earlier.
    ViewCompat.setOnApplyWindowInsetsListener(this, listener)
}
