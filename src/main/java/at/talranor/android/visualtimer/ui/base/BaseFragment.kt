package at.talranor.android.visualtimer.ui.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A fragment whose view is inflated from the given layout.
 */
open class BaseFragment(@LayoutRes layout: Int) : Fragment(layout)
