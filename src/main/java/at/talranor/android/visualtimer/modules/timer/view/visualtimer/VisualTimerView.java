/*
 * Draws a circular timer dial and lets the user set a duration by dragging around it. The dial has
 * 60 tick marks, twelve labels from 0 to 55, and a filled pie sweep whose angle, measured
 * clockwise from the top, stands for the duration; a stroked ghost arc can show the initially
 * selected angle during a countdown. Touch input snaps the angle to 6-degree steps, derives
 * selectedDurationMs from it and reports through TimerViewCallback. Countdown ticks arrive over
 * EventBus while the view is attached: a tick while not running marks the view running, and later
 * ticks move the sweep to the remaining time, with a linear ValueAnimator also driving it in
 * seconds mode. While running, touches are swallowed, and start() and stop() switch a blinking of
 * the sweep on and off.
 */
package at.talranor.android.visualtimer.modules.timer.view.visualtimer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.events.CountdownTimerTickEvent;
import at.talranor.android.visualtimer.utils.TimerAppUtils;
import at.talranor.android.visualtimer.utils.UiUtils;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisualTimerView extends View {
    private float scale;
    private int centerX;
    private int centerY;
    /**
     * Reused output buffer for PathMeasure.getPosTan in onDraw, so placing labels allocates no
     * array per frame.
     */
    float[] position = {0, 0};

    private Paint wheelPaint;
    private Paint ghostPaint;

    private String counterClockwiseDirection;
    private boolean counterClockwise;

    private Paint thinTickPaint;
    private Paint thickTickPaint;
    private Paint currentTickPaint;

    private Paint labelPaint;

    private float offset;
    private float margin;
    private RectF arcBounds;

    @BindDimen(R.dimen.thick_stroke_width)
    int thickStrokeWidth;
    @BindDimen(R.dimen.thin_stroke_width)
    int thinStrokeWidth;
    @BindDimen(R.dimen.timer_label_text_size)
    int timerLabelTextSize;
    @BindDimen(R.dimen.ghost_width)
    int ghostPaintWidth;
    @BindColor(R.color.accent)
    int wheelPaintColor;
    @BindColor(R.color.dark_gray)
    int tickPaintColor;

    // interaction states
    float angle = 0f;
    /**
     * Set by the first tick event and cleared by stop() or when the seconds-mode animator ends;
     * while true, dispatchTouchEvent swallows every touch.
     */
    public boolean running;
    private Handler handler;
    private Disposable tickSubscription;
    private boolean dragStarted;


    // selected timer duration
    private long selectedDurationMs;
    // selected timer duration in angle
    private float selectedAngle;
    // whether the initially selected duration is drawn while the timer runs
    private boolean drawInitialDuration;
    // last reported duration
    private long lastReportedDuration;
    // current elapsed timer duration
    public long elapsedMs;

    /**
     * Only created in seconds mode; stop() pauses it, and a later tick with elapsed time resumes
     * it instead of building a new one.
     */
    public ValueAnimator animator;
    public boolean secondsMode;
    private float touchAngle;
    private float previousAngle;
    private double touchDx;
    private double touchDy;
    public int accentColor;

    /**
     * Toggled by the blink subscription from start(); onDraw skips the sweep while this is false.
     */
    boolean showSweep = true;
    private TimerViewCallback callback;
    private PathMeasure pathMeasure;
    private Path ringPath;
    private Path circlePath;

    public VisualTimerView(Context context) {
        super(context);
        init();
    }

    public VisualTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VisualTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Binding must run first, because the paints below read the bound dimension and color
        // fields. When the app does not use its default colors, the accent and tick colors are
        // replaced by the current theme's attributes.
        ButterKnife.bind(this);

        if (!TimerAppUtils.usesDefaultColors(getContext())) {
            accentColor = wheelPaintColor = UiUtils.getThemeColor(R.attr.colorAccent, getContext());
            tickPaintColor = UiUtils.getThemeColor(android.R.attr.textColorTertiary, getContext());
        } else {
            accentColor = wheelPaintColor;
        }

        wheelPaint = new Paint();
        wheelPaint.setColor(wheelPaintColor);
        wheelPaint.setAntiAlias(true);

        ghostPaint = new Paint();
        ghostPaint.setColor(wheelPaintColor);
        ghostPaint.setStyle(Paint.Style.STROKE);
        ghostPaint.setStrokeWidth(ghostPaintWidth);
        ghostPaint.setAntiAlias(true);

        thinTickPaint = new Paint();
        thinTickPaint.setColor(tickPaintColor);
        thinTickPaint.setStrokeWidth(thinStrokeWidth);
        thinTickPaint.setAntiAlias(true);

        thickTickPaint = new Paint();
        thickTickPaint.setColor(tickPaintColor);
        thickTickPaint.setStrokeWidth(thickStrokeWidth);
        thickTickPaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setColor(tickPaintColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(timerLabelTextSize);
        labelPaint.setAntiAlias(true);

        // Both start at 16 dp; offset is overwritten in onSizeChanged, while margin keeps this
        // value.
        offset = 16f * getResources().getDisplayMetrics().density;
        margin = offset;

        // Cached so setDirection can compare the setting string against it.
        counterClockwiseDirection = getContext().getString(R.string.timer_setting_direction_counter_clockwise);

        handler = new Handler();
        setHapticFeedbackEnabled(true);
    }


    /**
     * onDurationChanged fires only when the snapped duration differs from the last reported one,
     * so repeated moves within one 6-degree step stay silent.
     */
    public interface TimerViewCallback {
        void onDragStarted();

        void onDragEnded();

        void onDurationChanged(long newDuration);
    }

    /**
     * Starts blinking the timer wheel sweep, beginning at the currently selected angle
     */
    public final void start() {
        // Stopping first pauses the animator and disposes any earlier blink subscription, so two
        // blinks never overlap.
        if (running) {
            stop();
        }
        angle = selectedAngle;

        // Emits a boolean on each repeat to toggle showSweep, making the sweep blink. The repeated
        // take(2) restarts the source every cycle.
        this.tickSubscription = Observable
                .interval(200, TimeUnit.MILLISECONDS)
                .take(2)
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long aLong) throws Exception {
                        return aLong % 2 == 1;
                    }
                })
                .delay(0, TimeUnit.MILLISECONDS, Schedulers.computation())
                .repeat()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean shouldDraw) throws Exception {
                        // Emissions arrive on a background scheduler thread, hence postInvalidate
                        // rather than invalidate. Each cycle hides the sweep at 200 ms and shows
                        // it at 400 ms, since take(2) yields 0 then 1 and only odd values map to
                        // true.
                        VisualTimerView.this.showSweep = shouldDraw;
                        postInvalidate();
                    }
                });
    }

    /**
     * Stops the visual timer progression wheel animation and cancel timer subscription
     */
    public final void stop() {
        // Pausing via stop pauses the animator rather than cancelling it, so the sweep keeps its
        // place and a later resume() continues from there.
        running = false;
        if(animator != null) {
            animator.pause();
        }
        if (tickSubscription != null) {
            tickSubscription.dispose();
        }
        // Forces the sweep visible in case the blink was disposed while it was hidden.
        showSweep = true;
    }

    /**
     * Resets to the currently set duration
     */
    public final void reset() {
        angle = selectedAngle;
        // Clearing elapsed time also hides the ghost arc unless running is still true.
        elapsedMs = 0;
        postInvalidate();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consumes every touch while running without passing it on, so onTouchEvent sees no drags
        // during a countdown.
        if (running) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public long getSelectedDurationMs() {
        return selectedDurationMs;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister in onDetachedFromWindow; onTimerTickEvent only receives ticks
        // in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // just in case the timer is still running and view detaches ...
        if (tickSubscription != null) {
            // Without this, the interval would keep posting invalidations to a view that is no
            // longer attached.
            tickSubscription.dispose();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Ticks are drawn translated by offset and scaled by scale, so the full-size dial shrinks
        // to leave an offset-wide band on every side for the labels.
        canvas.save();
        canvas.translate(offset, offset);
        canvas.scale(scale, scale);


        // Each tick sits at i*6 degrees clockwise from the top (x from sin, y from -cos) and ends
        // on radius centerX/centerY, which match when the view is square as onMeasure requests.
        // Every fifth tick is thick and 70 units long; the others are thin and 30 units long.
        for (int i = 0; i < 60; i++) {
            float lineLength;
            if (i == 0 || i % 5 == 0) {
                lineLength = centerX - 70;
                currentTickPaint = thickTickPaint;

            } else {
                lineLength = centerY - 30;
                currentTickPaint = thinTickPaint;
            }
            float cos = (float) Math.cos((float) (i * 2 * Math.PI / 60));
            float sin = (float) Math.sin((float) (i * 2 * Math.PI / 60));
            float startX = sin * lineLength;
            float startY = -cos * lineLength;
            float endX = sin * centerX;
            float endY = -cos * centerY;
            canvas.drawLine(centerX + startX,
                    centerY + startY,
                    centerX + endX,
                    centerY + endY,
                    currentTickPaint);
        }
        canvas.restore();

        // labels
        int number = 0;
        // Labels follow pathMeasure, and steps of 1/12 of its length give twelve positions 30
        // degrees apart. Clockwise starts at pos 0; counter-clockwise starts at pos 1, the same
        // top point, and walks the path backwards so 5 lands left of the top. The bounds 0.95 and
        // 0.05 stop after the twelfth label despite float drift, and the +20 moves each baseline
        // below its path point.
        if (counterClockwise) {
            for (float pos = 1 ; pos > 0.05; pos -=  0.083333336f) {
                pathMeasure.getPosTan(pathMeasure.getLength() * pos, position, null);
                float x = position[0];
                float y = position[1];
                canvas.drawText(String.valueOf(number), x, y + 20, labelPaint);
                number += 5;
            }

        } else {
            for (float pos = 0 ; pos <  0.95; pos +=  0.083333336f) {
                pathMeasure.getPosTan(pathMeasure.getLength() * pos, position, null);
                float x = position[0];
                float y = position[1];
                canvas.drawText(String.valueOf(number), x, y + 20, labelPaint);
                number += 5;
            }
        }

        // Canvas arcs start at 3 o'clock, so -90 puts zero at the top. Counter-clockwise fills
        // from angle on to the top, a wedge of 360 - angle: angle 270 gives a 90-degree wedge left
        // of the top. useCenter true makes it a pie slice.
        if (showSweep) {
            if (counterClockwise) {
                canvas.drawArc(arcBounds,
                        -90 + angle,
                        360 - angle,
                        true,
                        wheelPaint);
            } else {
                canvas.drawArc(arcBounds,
                        -90,
                        angle,
                        true,
                        wheelPaint);
            }
        }

        // The ghost is the same wedge for selectedAngle, drawn as an outline with the stroked
        // ghostPaint, and only while a countdown runs or has elapsed time.
        if ((running || elapsedMs > 0) && drawInitialDuration) {
            if (counterClockwise) {
                canvas.drawArc(arcBounds,
                        -90 + selectedAngle,
                        360 - selectedAngle,
                        true,
                        ghostPaint);
            } else {
                canvas.drawArc(arcBounds,
                        -90,
                        selectedAngle,
                        true,
                        ghostPaint);

            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square equal to the smaller measured side so the tick and arc geometry stays
        // circular.
        int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
        Log.d("VisualTimerView", "onMeasure: " + min);

        setMeasuredDimension(min, min);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.d("VisualTimerView", "onSizeChanged: " + w + " " + h);

        centerX = w / 2;
        centerY = h / 2;

        circlePath = new Path();
        circlePath.addCircle(centerX, centerY, centerX - 20, Path.Direction.CCW);




        // Replaces the 16 dp offset with the pixel width of a three-character label. Example: if
        // "000" measures 60 px on a 600 px view, scale is 0.8 and the ticks span 60 to 540.
        offset = labelPaint.measureText("000");

        scale = (w - 2 * offset) / w;

        // The sweep rectangle is inset by offset plus margin on each side, keeping the pie inside
        // the outer tick radius.
        arcBounds = new RectF(
                offset + 0 + margin,
                offset + 0 + margin,
                w - offset - margin,
                h - offset - margin);

        // circle on which the labels are placed, starting at the top
        ringPath = new Path();
        // Labels sit on radius centerX - 30; the rotation is about the path's own bounds center,
        // so the circle stays in place and only its start point moves.
        ringPath.addCircle(centerX, centerY, centerX - 30, Path.Direction.CW);
        Matrix matrix = new Matrix();
        RectF rectF = new RectF();
        ringPath.computeBounds(rectF, true);
        matrix.postRotate(-90, rectF.centerX(), rectF.centerY());
        ringPath.transform(matrix);

        pathMeasure = new PathMeasure(ringPath, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTickEvent(CountdownTimerTickEvent event) {
        if (running) {
            // Later ticks set the sweep straight from the remaining time.
            angle = durationToAngle(event.remainingMs);
            postInvalidate();
        } else {
            // With no elapsed time, the angle the user dragged to becomes selectedAngle, which the
            // ghost arc and reset() use.
            running = true;
            if (elapsedMs == 0) {
                selectedAngle = angle;
            }

            if (secondsMode) {
                // A seconds-mode countdown that already has elapsed time resumes the paused
                // animator, on KitKat and later, instead of restarting it.
                if (elapsedMs > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    animator.resume();
                    return;
                }

                // Seconds mode animates linearly from the remaining time's angle to the end over
                // the remaining milliseconds: 15000 ms clockwise runs from 90 degrees to 0 in 15
                // s. Minutes mode builds no animator and moves only on later ticks.
                final long duration = event.remainingMs;

                animator = ValueAnimator.ofFloat(durationToAngle(duration), counterClockwise ? 360 : 0);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        angle = (Float) valueAnimator.getAnimatedValue();
                        postInvalidate();
                    }
                });
                animator.setDuration(duration);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(duration);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // running is cleared before reset() so the ghost arc disappears and the
                        // sweep returns to selectedAngle.
                        running = false;
                        reset();
                    }
                });
                animator.start();
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:

                // ACTION_DOWN and ACTION_MOVE are handled alike; onDragStarted fires once per
                // gesture, guarded by dragStarted.
                if (!dragStarted && callback != null) {
                    dragStarted = true;
                    callback.onDragStarted();
                }

                previousAngle = angle;


                double x1 = centerX;
                double y1 = centerY;
                double x2 = x;
                double y2 = y;
                double dx = x2 - x1;
                double dy = y2 - y1;
                touchDx = dx;
                touchDy = dy;

                // With the arguments swapped, atan2 measures from the downward y axis: straight
                // right gives 90, straight left -90, straight down 0. The branches below turn this
                // into degrees clockwise from the top: right stays 90, left becomes 270, down 180,
                // just right of the top near 0 and just left of it near 360.
                double input = Math.atan2(dx, dy);

                // convert to degrees
                input = input * 180 / Math.PI;

                // determine from 0 to 360.
                touchAngle = (float) input;
                if (x > centerX) {
                    touchAngle = 180 - touchAngle;
                } else {
                    touchAngle = 180 + Math.abs(touchAngle);
                }

                // round to 6 degree steps
                touchAngle = Math.round(touchAngle);
                // Snaps to the nearest multiple of 6, one tick; a remainder of exactly 3 rounds
                // up, so 39 becomes 42, 38 becomes 36 and 357 becomes 360.
                float rest = touchAngle % 6;
                // go up or down to nearest step
                if (rest < 3) {
                    touchAngle = touchAngle - rest;
                } else {
                    touchAngle = touchAngle + (6 - rest);
                }

                angle = touchAngle;


                // vibrate when passing a 30 degree mark
                if ((angle % 30) == 0 && (previousAngle != angle)) {
                    // Comparing with previousAngle keeps move events that stay on the same
                    // 30-degree mark from vibrating again.
                    performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }

                updateDurationFromAngle();

                // callbacks
                if (selectedDurationMs != lastReportedDuration) {
                    // Only a changed duration is reported and redrawn; a move that snaps to the
                    // same step yields the same duration and is ignored.
                    lastReportedDuration = selectedDurationMs;
                    if (callback != null) {
                        callback.onDurationChanged(selectedDurationMs);
                    }
                    postInvalidate();
                }
                break;
            // dragStarted is cleared here, so each new drag reports onDragStarted again.
            case MotionEvent.ACTION_UP:
                // Returns true whether or not a callback is set.
                dragStarted = false;
                if (callback != null) {
                    callback.onDragEnded();
                    return true;
                }
        }
        return true;
    }

    private void updateDurationFromAngle() {
        // Each degree is 10 seconds, so 360 degrees is 60 minutes; seconds mode divides by 60,
        // making 360 degrees 60 seconds. Example: angle 90 clockwise gives 900000 ms, or 15000 ms
        // in seconds mode; counter-clockwise angle 270 gives the same.
        selectedDurationMs = (long) ((counterClockwise ? (360f - angle) : angle) * 10f * 1000f);
        if (secondsMode) selectedDurationMs /= 60;
    }


    private float durationToAngle(long milliseconds) {
        // Works in whole seconds: seconds mode gives 6 degrees per second (15000 ms to 90),
        // minutes mode integer-divides by 10 (900000 ms and 905000 ms both to 90).
        // Counter-clockwise returns 360 minus that.
        int seconds = Math.round(milliseconds / 1000f);
        float tempAngle = secondsMode ? seconds * 6 : seconds / 10;

        if (counterClockwise) {
            return 360 - tempAngle;
        }
        return tempAngle;
    }

    public void setCallback(TimerViewCallback callback) {
        this.callback = callback;
    }

    public void setColor(int color) {
        // Only the sweep and ghost paints change; ticks and labels keep the tick color.
        wheelPaint.setColor(color);
        ghostPaint.setColor(color);
        invalidate();
    }

    public void setDirection(String direction) {
        // Any other string selects clockwise; angle and selectedDurationMs are left unchanged.
        counterClockwise = direction.equals(counterClockwiseDirection);
        invalidate();
    }

    public void setDrawInitialDuration(boolean draw) {
        drawInitialDuration = draw;
    }

    public void setSelectedDuration(long milliseconds) {
        // Durations above one minute select minutes mode, so exactly 60000 ms stays in seconds
        // mode. setUnit recomputes the duration from the old angle, so it is set afterwards.
        setUnit(milliseconds > 60000 ?
                getContext().getString(R.string.timer_setting_units_minutes) :
                getContext().getString(R.string.timer_setting_units_seconds));
        selectedDurationMs = milliseconds;

        // Example: 30000 ms selects seconds mode and 180 degrees; 300000 ms selects minutes mode
        // and 30 degrees.
        angle = durationToAngle(milliseconds);
        selectedAngle = angle;
        postInvalidate();
    }


    public void setUnit(String unit) {
        // Any unit other than the seconds string means minutes mode. The angle stays put and the
        // duration is recomputed, so a 90-degree selection switched to seconds yields 15000 ms; no
        // callback is notified.
        secondsMode = unit.equals(getResources().getString(R.string.timer_setting_units_seconds));
        updateDurationFromAngle();
    }
}
