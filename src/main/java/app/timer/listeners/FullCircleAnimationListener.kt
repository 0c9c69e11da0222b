package app.timer.listeners

import android.animation.ValueAnimator
import at.talranor.android.visualtimer.modules.timer.view.VisualTimerView

class FullCircleAnimationListener(
    private val view: VisualTimerView,
    private val endTicks: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        // As the fraction goes from 0 to 1, the ticks move from 60 toward endTicks. For
        // example, with 10 end ticks and a fraction of 0.5, the target is 60 - 25 = 35.
        val scaledValue = (60 - endTicks) * it.animatedFraction
        view.angle = it.animatedValue as Float
        view.targetTicks = (60 - scaledValue).toInt()
        view.postInvalidate()
    }
}
