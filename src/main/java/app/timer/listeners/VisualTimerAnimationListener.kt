/*
 * Applies a ValueAnimator's float value to a VisualTimerView on each frame; the type given at
 * construction picks whether it sets the view's bounds or its angle. A redraw is then requested.
 */
package app.timer.listeners

import android.animation.ValueAnimator
import at.talranor.android.visualtimer.modules.timer.view.VisualTimerView

class VisualTimerAnimationListener private constructor(
    private val type: Int,
    private val target: Any,
) : ValueAnimator.AnimatorUpdateListener {

    /*
     * 0 updates the bounds of a VisualTimerView
     * 1 updates the angle of a VisualTimerView
     */

    constructor(visualTimerView: VisualTimerView, type: Int) : this(type, visualTimerView)

    override fun onAnimationUpdate(it: ValueAnimator) {
        // Any type other than 0 or 1 ignores every frame.
        when (type) {
            0 -> {
                val v = target as VisualTimerView
                v.updateBounds(it.animatedValue as Float, v.width, v.height)
                v.postInvalidate()
            }

            1 -> {
                val v = target as VisualTimerView
                v.angle = it.animatedValue as Float
                v.postInvalidate()
            }
        }
    }
}
