/*
 * Draws a preset's duration as a filled pie wedge inside a thin circular outline. onSizeChanged
 * sets the radius and arc bounds. setDuration converts milliseconds to a sweep angle and turns
 * drawing on. onDraw then renders the wedge from twelve o'clock, in the direction chosen by
 * setDirection.
 */
package at.talranor.android.visualtimer.modules.presets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import at.talranor.android.visualtimer.modules.timer.view.TimerDirection;

public class TimePieView extends View {
	public final int strokeWidth;
	public final Paint fillPaint;
	public final Paint strokePaint;
	public long duration;
	public long sweepAngle;
	public int radius;
	public RectF arcBounds;
	public boolean counterClockwise;

	public TimePieView(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);

		// The outline is one density-independent pixel wide, truncated to whole pixels.
		strokeWidth = (int) (1.0f * getResources().getDisplayMetrics().density);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setStyle(Paint.Style.STROKE);

		// Drawing stays off until setDuration is first called.
		setWillNotDraw(true);
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		if (isInEditMode()) {
			canvas.drawArc(arcBounds, -180.0f, 90.0f, true, fillPaint);
		} else {
			if (counterClockwise) {
				// Starts sweepAngle degrees before the top, so the wedge ends at twelve o'clock.
				canvas.drawArc(arcBounds, -90L - sweepAngle, sweepAngle, true, fillPaint);
			} else {
				canvas.drawArc(arcBounds, -90.0f, sweepAngle, true, fillPaint);
			}
			canvas.drawCircle(radius, radius, radius - strokeWidth, strokePaint);
		}
	}

	@Override
	public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);

		radius = width / 2;
		arcBounds = new RectF(0.0f, 0.0f, width, height);
	}

	public void setColor(final int color) {
		fillPaint.setColor(color);
		strokePaint.setColor(color);
	}

	public void setDirection(final TimerDirection direction) {
		counterClockwise = (direction == TimerDirection.CounterClockwise);
	}

	/**
	 * Sets the duration of this preset to visualize.
	 *
	 * @param duration The duration to set in milliseconds.
	 */
	public void setDuration(final long duration) {
		this.duration = duration;

		setWillNotDraw(false);

		// Six degrees per whole minute, with the remainder dropped: 1,530,000 ms is 25 minutes,
		// which gives 150 degrees, and 60 minutes fills the circle.
		sweepAngle = 6L * (this.duration / 60000L);

		invalidate();
	}
}
