package at.talranor.android.visualtimer.ui.base

import insets.InsetsPaddingListener

import android.view.View

import androidx.core.view.ViewCompat

// Lets the view take its padding from the window insets it receives.
fun View.applyInsetPadding() {
    val l = InsetsPaddingListener(true, 0, true, true)
    // Only one insets listener is kept per view, so this replaces any set earlier.
    ViewCompat.setOnApplyWindowInsetsListener(this, l)
}
