package at.talranor.android.visualtimer.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * The fragment's view binding, made by the factory on first read.
 */
fun <T : ViewBinding> Fragment.viewBinding(bindingFactory: (View) -> T) = ViewBindingDelegate(bindingFactory, this)
