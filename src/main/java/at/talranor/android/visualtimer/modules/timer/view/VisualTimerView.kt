/*
 * A square touch dial that lets the user pick a duration by dragging around a circle, then shows
 * the remaining time as a shrinking pie wedge. Touches in onTouchEvent become a snapped angle, and
 * updateDuration turns that angle into milliseconds on either a minutes scale (360° = 60 min) or a
 * seconds scale (360° = 60 s). TimerViewCallback receives gesture start, change, release and
 * unit-change events. The owner drives the running phase: setSelectedDuration sets angle,
 * pendingAngle and hours, startAnimation sweeps angle back to the top over the remaining time, and
 * startTimer swaps any sweep for a blinking arc. onDraw reads these shared fields and needs
 * onSizeChanged to have built pathMeasure and arcBounds first.
 */
package at.talranor.android.visualtimer.modules.timer.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.utils.resolveThemeColor
import io.reactivex.Observable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.LambdaObserver
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class VisualTimerView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    /**
     * Starts at 12 dp from init, then onSizeChanged replaces it with the pixel width of "000" at
     * label size. It serves both as the canvas shift for the tick ring and as part of the arc
     * inset.
     */
    private var padding = 0f

    /**
     * Degrees from the dial top below which touches on the minutes scale snap in 3° steps instead
     * of 6°, giving the first 10 minutes 30-second resolution.
     */
    private val snapThreshold = 60

    /**
     * Fill angle in degrees, clockwise from 12 o'clock. In counterclockwise mode the selected span
     * is 360 minus this value.
     */
    var angle = 0f

    private lateinit var normalPaint: Paint
    private lateinit var semiTransparentPaint: Paint
    /**
     * Built in onSizeChanged. onDraw dereferences pathMeasure and arcBounds with !!, so a size
     * change must come before the first draw.
     */
    private var path: Path? = null
    private var pathMeasure: PathMeasure? = null
    private var callback: TimerViewCallback? = null
    private var previousAngle = 0f
    /**
     * Makes onTouchStarted fire once per gesture. It is set only when a callback exists and is
     * cleared on ACTION_UP.
     */
    private var touchStarted = false
    private lateinit var timerLabelTextPaint: Paint
    private var circleScale = 1f
    private lateinit var thinLinePaint: Paint
    private lateinit var mediumLinePaint: Paint
    private var centerX = 0
    private var centerY = 0
    /**
     * Output buffer reused by getPosTan for every label, where index 0 receives x and index 1
     * receives y.
     */
    private val posTan = floatArrayOf(0f, 0f)
    /**
     * Last value sent through onDurationChanged, so moves that snap to the same step neither call
     * back nor redraw.
     */
    private var lastReportedDuration: Long = 0

    /**
     * False means a full turn is 60 minutes; true means a full turn is 60 seconds.
     */
    var secondsUnit = false

    private var arcBounds: RectF? = null

    /**
     * Only flips counterClockwise. The stored angle and duration are not converted, so the same
     * angle then reads as 360 minus it.
     */
    fun setDirection(direction: TimerDirection) {
        counterClockwise = direction == TimerDirection.CounterClockwise
        invalidate()
    }

    var counterClockwise = false

    fun setColor(color: Int) {
        normalPaint.color = color
        semiTransparentPaint.color = color
        invalidate()
    }

    fun setCallback(callback: TimerViewCallback) {
        this.callback = callback
    }

    /**
     * These delegates are declared above init, so they already exist when init calls
     * initPaintObjects, which reads them; declaration order matters here.
     */
    private val thickStrokeWidth: Int by lazyDimen(R.dimen.timer_text_size)

    private val thinStrokeWidth: Int by lazyDimen(R.dimen.stroke_width_tick_thin)
    private val ghostPaintWidth: Int by lazyDimen(R.dimen.ghost_paint_stroke_width)

    var pausedDuration = 0L

    private val timerLabelTextSize: Int by lazyDimen(R.dimen.timer_label_text_size)

    var selectedDuration: Long = 0
    var timerRunning = false
    var valueAnimator: ValueAnimator? = null
    var animating = false
    var tickObserver: LambdaObserver<Boolean>? = null

    var showArc = true
    /**
     * Assigned once in init as 16 dp, then used by updateBounds.
     */
    private val ringInset: Float

    private var tickPaint: Paint? = null
    /**
     * Read from the colorPopupBackground theme attribute; it is the starting color of normalPaint
     * and semiTransparentPaint until setColor replaces it.
     */
    val baseColor: Int
    /**
     * Whole hours of the selection, e.g. 5,400,000 ms gives 1; onDraw draws one faded circle per
     * hour.
     */
    var hours = 0L
    private var drawInitialDuration = false

    var animator: ValueAnimator? = null

    /**
     * With hideTicks, inset is ringInset·(insetScale+1), e.g. 32 px ring inset and scale 1 give 64
     * px. Otherwise it is padding plus ringInset, leaving room for the tick labels.
     */
    fun updateBounds(insetScale: Float, width: Int, height: Int) {
        val inset = if (hideTicks) (ringInset * insetScale) + ringInset else padding + ringInset
        arcBounds = RectF(inset, inset, width - inset, height - inset)
    }


    /**
     * Tick count drawn around the dial; saved with instance state and reset to 60 when an
     * animation ends.
     */
    var targetTicks = 60
    var hideTicks: Boolean = false

    /**
     * A second look for the dial that callers can switch; nothing draws it differently yet.
     */
    var alternateStyle = false

    init {
        baseColor = context.resolveThemeColor(R.attr.colorPopupBackground)
        // default if nothing else is set
        val secondaryText = context.resolveThemeColor(android.R.attr.textColorTertiary)
        initPaintObjects(baseColor, secondaryText)
        val density = resources.displayMetrics.density
        // Provisional value only; onSizeChanged overwrites padding with the label text width.
        padding = 12 * density
        ringInset = 16 * density
        isHapticFeedbackEnabled = true
    }

    val selectedDurationMs: Long get() = selectedDuration

    /**
     * Converts angle to milliseconds at 10,000 ms per degree: clockwise 90° gives 900,000 ms (15
     * min), and counterclockwise angle 270 gives 360-270 = 90° and the same result.
     */
    private fun updateDuration() {
        var updatedDegrees = if (counterClockwise) {
            360 - angle
        } else {
            angle
        }
        updatedDegrees = updatedDegrees * 10 * 1000
        selectedDuration = updatedDegrees.toLong()
        // On the seconds scale the value is divided by 60, so 90° gives 15,000 ms (15 s) and 6°
        // gives one second.
        if (secondsUnit) {
            selectedDuration /= 60
        }
    }

    /**
     * Swallows every touch while the timer runs or the blink observer is live. A null observer
     * compares unequal to false, so touches pass.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (timerRunning || tickObserver?.isDisposed == false) {
            true
        } else {
            super.dispatchTouchEvent(event)
        }
    }

    private fun initPaintObjects(
        primaryTextColor: Int,
        secondaryTextColor: Int
    ) {
        // No style is set, so this paint fills; the progress wedge and the hour circles are
        // therefore solid, while semiTransparentPaint strokes only an outline.
        normalPaint = Paint().apply {
            color = primaryTextColor
            isAntiAlias = true
        }
        semiTransparentPaint = Paint().apply {
            color = primaryTextColor
            style = Paint.Style.STROKE
            strokeWidth = ghostPaintWidth.toFloat()
            isAntiAlias = true
        }
        timerLabelTextPaint = Paint().apply {
            color = secondaryTextColor
            textAlign = Paint.Align.CENTER
            textSize = timerLabelTextSize.toFloat()
            isAntiAlias = true
            typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
        }
        thinLinePaint = Paint().apply {
            color = secondaryTextColor
            strokeWidth = thinStrokeWidth.toFloat()
            isAntiAlias = true
        }
        mediumLinePaint = Paint().apply {
            color = secondaryTextColor
            strokeWidth = thickStrokeWidth.toFloat()
            isAntiAlias = true
        }
    }

    /**
     * Stores a duration in milliseconds and derives angle, hours and pendingAngle from it.
     */
    fun setSelectedDuration(selectedDuration: Long, manual: Boolean) {
        this.selectedDuration = selectedDuration
        // For non-manual calls the scale is picked from the value: 90,000 ms chooses minutes,
        // exactly 60,000 ms chooses seconds. notify=false means onUnitChanged is not called.
        if (!manual) {
            setTimerUnit(
                if (selectedDuration > DateUtils.MINUTE_IN_MILLIS) {
                    TimerUnit.Minutes
                } else {
                    TimerUnit.Seconds
                },
                false
            )
        }
        // Must run after setTimerUnit because angleForDuration reads secondsUnit.
        angle = angleForDuration(selectedDuration)
        hours = selectedDuration / DateUtils.HOUR_IN_MILLIS
        // Kept as the resting angle: startTimer and the end of an animation restore angle from it,
        // and onDraw uses it for the initial-duration outline.
        pendingAngle = angle
        postInvalidate()
    }

    // the angle that corresponds to the selected duration
    // may differ if above one hours and showing full angle
    fun angleForDuration(duration: Long): Float {
        // Inverse of updateDuration: minutes scale 900 s / 10 = 90°, seconds scale 15 s × 6 = 90°.
        // Partial seconds are dropped by inWholeSeconds.
        val absoluteDuration = duration.toDuration(DurationUnit.MILLISECONDS)
        // In full-circle countdown the angle is the fraction of selectedDuration left, e.g.
        // 300,000 of 600,000 ms gives 180°.
        val angle = if (fullCircleCountdown && timerRunning) {
            duration.toFloat() / selectedDuration * 360
        } else if (secondsUnit) {
            (absoluteDuration.inWholeSeconds * 6).toFloat()
        } else {
            (absoluteDuration.inWholeSeconds / 10).toFloat()
        }
        // Mirrors the angle so counterclockwise dials fill from the top leftward.
        return if (counterClockwise) 360 - angle else angle
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        centerX = w / 2
        centerY = h / 2

        padding = timerLabelTextPaint.measureText("000")
        // Shrinks the tick ring to leave a padding margin on each side, e.g. w=1000 and padding=60
        // give scale 0.88.
        circleScale = (w.toFloat() - 2 * padding) / w.toFloat()
        updateBounds(1f, w, h)

        path = Path().apply {
            // Label circle of radius centerX-30 that addCircle starts at 3 o'clock; the rotation
            // below moves that start to 12 o'clock, so path length ratio 0 is the top.
            addCircle(centerX.toFloat(), centerY.toFloat(), (centerX - 30).toFloat(), Path.Direction.CW)
        }
        val matrix = Matrix()
        val rectF = RectF()
        path!!.computeBounds(rectF, true)
        matrix.postRotate(-90f, rectF.centerX(), rectF.centerY())
        path!!.transform(matrix)
        pathMeasure = PathMeasure(path, false)
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // DOWN and MOVE both recompute the angle, so a single tap also selects a value.
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (!touchStarted) {
                    callback?.let {
                        touchStarted = true
                        it.onTouchStarted()
                    }
                }
                previousAngle = angle
                val xc = centerX.toDouble()
                val yc = centerY.toDouble()
                val x = motionEvent.x.toDouble()
                val y = motionEvent.y.toDouble()
                // The arguments are (dx, dy), so the angle is measured from the downward axis.
                // Right of centre gives 90, below gives 0, left gives -90, and above gives about
                // ±180.
                var rawAngle = (atan2(x - xc, y - yc) * 180 / Math.PI).toFloat()
                // Maps that to clockwise-from-top degrees: right 180-90=90, below 180+0=180, left
                // 180+90=270, just left of top 180+180=360, just right of top about 0.
                rawAngle = Math.round(if (x > xc) {
                    180 - rawAngle
                } else {
                    180 + abs(rawAngle)
                }).toFloat()
                var snapStep = 6
                // Distance from the top in the dial's own direction, used only to choose the snap
                // step; the snapping itself works on rawAngle.
                val directedAngle = if (counterClockwise) {
                    abs(rawAngle - 360)
                } else {
                    rawAngle
                }
                if (directedAngle < snapThreshold && !secondsUnit) {
                    snapStep = 3
                }
                val snapMargin = snapStep.toFloat()
                // Rounds to the nearest step: rawAngle 47 with step 3 gives remainder 2 ≥ 1.5, so
                // 48; 62 with step 6 gives remainder 2 < 3, so 60.
                val remainder = rawAngle % snapMargin
                val snappedAngle = if (remainder < snapStep / 2f) {
                    rawAngle - remainder
                } else {
                    rawAngle + (snapMargin - remainder)
                }
                angle = snappedAngle
                // Ticks the keyboard haptic on each 30° mark (5 minutes or 5 seconds) only when
                // the angle actually moved onto it.
                if (angle % 30 == 0f && previousAngle != angle) {
                    performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                }
                updateDuration()
                val updatedDurationMs = selectedDuration
                if (updatedDurationMs != lastReportedDuration) {
                    lastReportedDuration = updatedDurationMs
                    callback?.onDurationChanged(updatedDurationMs)
                    postInvalidate()
                }
            }

            // Reports the final duration; ACTION_CANCEL reaches neither branch and leaves
            // touchStarted as is.
            MotionEvent.ACTION_UP -> {
                touchStarted = false
                callback?.onTouchReleased(selectedDuration)
            }
        }
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Forces a square of the smaller measured side so the circle math using centerX and
        // centerY stays round.
        val size = min(measuredWidth, measuredHeight)
        setMeasuredDimension(size, size)
    }

    /**
     * Only pausedDuration and targetTicks are saved besides the superclass state; angle, selection
     * and unit are not.
     */
    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable("superState", super.onSaveInstanceState())
            putLong("pauseDuration", pausedDuration)
            putInt("targetTicks", targetTicks)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var superState = state
        if (state is Bundle) {
            pausedDuration = state.getLong("pauseDuration")
            targetTicks = state.getInt("targetTicks")
            superState = state.getParcelable("superState")
        }
        super.onRestoreInstanceState(superState)
    }

    /**
     * Stops the blink subscription and the sweep so neither keeps posting invalidations after
     * detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tickObserver?.let { observer ->
            DisposableHelper.dispose(observer)
        }
        valueAnimator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!hideTicks) {
            canvas.save()

            // Maps the full-size tick geometry into the padded square: a point at x=1000 with
            // padding 60 and scale 0.88 lands at 940.
            canvas.translate(padding, padding)
            canvas.scale(circleScale, circleScale)

            // ticks
            repeat(targetTicks) { tick ->
                val lineRadiusSource = if ((tick == 0 || tick % 5 == 0) && !(fullCircleCountdown && timerRunning)) {
                    tickPaint = mediumLinePaint
                    centerX - 70
                } else {
                    tickPaint = thinLinePaint
                    centerY - 30
                }
                // Every fifth tick is medium paint and longer (inner radius centerX-70); the
                // others are thin from centerY-30. During a full-circle countdown all ticks are
                // thin.
                val lineRadius = lineRadiusSource.toFloat()
                val angle = (tick * Math.PI * 2 / targetTicks).toFloat()

                // sin for x and -cos for y put tick 0 at 12 o'clock and advance clockwise.
                val lineX0 = (sin(angle) * lineRadius).toDouble()
                val lineY0 = (-cos(angle) * lineRadius).toDouble()
                val lineX1 = (sin(angle) * centerX).toDouble()
                val lineY1 = (-cos(angle) * centerY).toDouble()

                canvas.drawLine(
                    centerX + lineX0.toFloat(),
                    centerY + lineY0.toFloat(),
                    centerX + lineX1.toFloat(),
                    centerY + lineY1.toFloat(),
                    tickPaint!!
                )
            }
            canvas.restore()
        }

        // Labels are drawn after restore, so they sit unscaled on the rotated label circle and are
        // hidden during a running full-circle countdown.
        if ((!fullCircleCountdown || !timerRunning) && !hideTicks) {
            // texts
            val labelMeasure = pathMeasure!!
            // using counterclockwise as indicator we start on 0 and keep on incrementing numbers
            if (counterClockwise) {
                var num = 0
                var posRatio = 1.0f

                // Walks the path backwards from ratio 1.0 (the top) in 1/12 steps, drawing 0, 5, …
                // 55 counterclockwise; ratio 1/12 still passes the 0.05 bound.
                while (posRatio > 0.05) {
                    labelMeasure.getPosTan(labelMeasure.length * posRatio, posTan, null)
                    canvas.drawText(
                        num.toString(),
                        posTan[0],
                        posTan[1] + 20,
                        timerLabelTextPaint
                    )
                    posRatio -= 1 / 12f
                    num += 5
                }
            } else {
                var num = 0
                var posRatio = 0f
                // From ratio 0 to 11/12 (≈0.917 < 0.95) gives twelve labels 0…55 clockwise; 12/12
                // fails the bound, so the top does not get 60.
                while (posRatio < 0.95) {
                    labelMeasure.getPosTan(labelMeasure.length * posRatio, posTan, null)
                    canvas.drawText(
                        num.toString(),
                        posTan[0],
                        posTan[1] + 20, timerLabelTextPaint
                    )
                    posRatio += 1 / 12f
                    num += 5
                }
            }
        }

        // light colored segments spanning abover one hour
        if (showArc) {
            // One concentric filled circle per hour, skipped in full-circle mode.
            if (hours > 0 && showArc && !fullCircleCountdown) {
                for (i in 0 until hours) {
                    // the amount of segments varies by the running hours of the timer
                    val alphaValue = Math.pow(.8f.toDouble(), (i + 1).toDouble()).toFloat()
                    val ghostPaint = Paint(normalPaint)
                    ghostPaint.alpha = (255 * alphaValue).toInt()
                    arcBounds?.let {
                        val adjustedOffset = (it.width() * alphaValue) / 2
                        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), adjustedOffset, ghostPaint)
                    }
                }
            }
            // dark part to indicate progress
            if (counterClockwise) {
                // useCenter=true draws a wedge. Angle 270 starts at 180° (9 o'clock) and sweeps
                // 90° up to the top, i.e. 15 minutes counterclockwise.
                canvas.drawArc(arcBounds!!, -90f + angle, 360 - angle, true, normalPaint)
            } else {
                canvas.drawArc(arcBounds!!, -90f, angle, true, normalPaint)
            }
        }
        // outline of the initially selected duration while the timer runs
        if (timerRunning && drawInitialDuration && selectedDuration < 1.toDuration(DurationUnit.HOURS).inWholeMilliseconds) {
            // Stroked outline of the resting selection, shown only while running, when enabled,
            // and for selections under one hour.
            if (counterClockwise) {
                canvas.drawArc(arcBounds!!, -90f + pendingAngle, 360 - pendingAngle, true, semiTransparentPaint)
            } else {
                canvas.drawArc(arcBounds!!, -90f, pendingAngle, true, semiTransparentPaint)
            }
        }
    }

    /**
     * Switches the scale while keeping the angle, so the duration is reinterpreted: 90° becomes 15
     * s after switching to seconds.
     */
    fun setTimerUnit(unit: TimerUnit, notify: Boolean) {
        val oldSecondsTimerUnit = secondsUnit
        val changed =
            (oldSecondsTimerUnit && unit == TimerUnit.Minutes) || (!oldSecondsTimerUnit && unit == TimerUnit.Seconds)
        secondsUnit = unit == TimerUnit.Seconds
        // The first call never notifies because unitInitialized is still false, and calls that
        // keep the same unit never recompute.
        if (changed && notify && unitInitialized) {
            updateDuration()
            callback?.onUnitChanged(selectedDuration)
        }
        unitInitialized = true
    }

    private var unitInitialized = false


    var pendingAngle = 0F

    fun startAnimation(duration: Long) {
        animating = true
        // Starts the sweep from the angle of the remaining time, e.g. 15 minutes clockwise runs
        // from 90° to 0 over 900,000 ms linearly.
        val durationAngle = angleForDuration(duration)
        val animator = ValueAnimator.ofFloat(durationAngle, if (counterClockwise) 360f else 0f)

        animator.addUpdateListener { animation ->
            angle = animation.animatedValue as Float
            postInvalidate()
        }

        animator.duration = duration
        animator.interpolator = LinearInterpolator()
        // ValueAnimator also calls onAnimationEnd after cancel, so the cancels in startTimer and
        // onDetachedFromWindow run this reset too.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                timerRunning = false
                // Puts the dial back at the resting selection rather than leaving it empty.
                angle = pendingAngle
                pausedDuration = 0L
                targetTicks = 60
                postInvalidate()
            }
        })
        valueAnimator = animator
        animator.start()
    }

    /**
     * Cancels any running sweep and its blink first, then starts blinking only if no observer is
     * live; a null observer also passes the check.
     */
    fun startTimer() {
        if (animating) {
            animating = false
            timerRunning = false
            valueAnimator?.cancel()
            tickObserver?.let(DisposableHelper::dispose)
            showArc = true
        }

        if (tickObserver?.isDisposed != false) {
            angle = pendingAngle

            // Observable.interval runs off the main thread, hence postInvalidate. Even ticks show
            // the arc, so it toggles every 200 ms; take(60) followed by repeat restarts the cycle
            // forever, until disposed.
            @Suppress("UNCHECKED_CAST")
            tickObserver = Observable.interval(200L, 200L, TimeUnit.MILLISECONDS)
                .take(60)
                .map { tick -> tick % 2 == 0L }
                .delay(200L, TimeUnit.MILLISECONDS)
                .repeat()
                .subscribe { visible ->
                    showArc = visible
                    postInvalidate()
                } as LambdaObserver<Boolean>
        }
    }

    fun setDrawInitialDuration(drawInitialDuration: Boolean) {
        this.drawInitialDuration = drawInitialDuration
    }

    /**
     * Enabling clears drawInitialDuration, but disabling does not restore it. Calling
     * setDrawInitialDuration afterwards can turn the outline back on.
     */
    fun setFullCircleCountdown(fullCircleCountdown: Boolean) {
        this.fullCircleCountdown = fullCircleCountdown
        drawInitialDuration = !fullCircleCountdown && drawInitialDuration
    }

    /**
     * While true and timerRunning, angleForDuration uses the fraction of selectedDuration left,
     * and onDraw hides labels, long ticks and hour circles.
     */
    var fullCircleCountdown = false
        private set

    interface TimerViewCallback {
        fun onTouchReleased(duration: Long)
        fun onTouchStarted()
        fun onDurationChanged(duration: Long)
        fun onUnitChanged(duration: Long)

    }

}

/**
 * Resolves the dimension in pixels on first read, so the view's resources must be available by
 * then; each delegate reads it once.
 */
fun VisualTimerView.lazyDimen(resource: Int): Lazy<Int> =
    lazy { resources.getDimensionPixelSize(resource) }
