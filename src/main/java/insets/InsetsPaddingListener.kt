package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view by the system bars on the chosen sides; the top padding is the given fixed value.
 */
class InsetsPaddingListener(
    private val left: Boolean,
    private val top: Int,
    private val right: Boolean,
    private val bottom: Boolean
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Sides not chosen keep their current padding. The top always takes the given value and
        // never the bar's inset.
        v.setPadding(
            if (left) bars.left else v.paddingLeft,
            top,
            if (right) bars.right else v.paddingRight,
            if (bottom) bars.bottom else v.paddingBottom
        )
        // Returned unchanged, so the insets are not consumed here.
        return insets
    }
}
