/*
 * Draws a filled pie wedge for a duration inside a thin circular outline, both in one color.
 * setDuration derives the wedge angle at six degrees per minute and turns drawing on.
 * onSizeChanged supplies the bounds and radius that onDraw uses.
 */
package at.talranor.android.visualtimer.modules.presets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import at.talranor.android.visualtimer.R;

public class TimePieView extends View {

  private RectF bounds;
  private Paint strokePaint;
  private Paint fillPaint;

  private int radius;
  private int strokeWidth;
  private long durationMs;
  private long sweepAngle;

  private boolean counterClockwise;

  public TimePieView(Context context) {
    super(context);
    initPaints();
  }

  public TimePieView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public TimePieView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  private void initPaints() {
    float density = getResources().getDisplayMetrics().density;

    // 1dip
    strokeWidth = (int) (1.0f * density);

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStrokeWidth(strokeWidth);
    strokePaint.setStyle(Paint.Style.STROKE);

    // Drawing stays off until setDuration is called, so a view without a duration draws nothing.
    setWillNotDraw(true);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (counterClockwise) {
      // Counter-clockwise wedges start sweepAngle before twelve o'clock and end at the top,
      // mirroring the clockwise wedge that starts at the top.
      canvas.drawArc(bounds, -90 - sweepAngle, sweepAngle, true, fillPaint);
    } else {
      canvas.drawArc(bounds, -90, sweepAngle, true, fillPaint);
    }

    // The circle is centered at (radius, radius), computed from the width alone. It is inset by
    // the stroke width so the outline stays inside the view.
    canvas.drawCircle(radius, radius, radius - strokeWidth, strokePaint);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    radius = w / 2;
    bounds = new RectF(0, 0, w, h);
  }

  public void setColor(int color) {
    fillPaint.setColor(color);
    strokePaint.setColor(color);
  }

  public void setDirection(String direction) {
    // Any direction string other than the counter-clockwise setting draws clockwise.
    counterClockwise = direction.equals(getContext().getString(R.string.timer_setting_direction_counter_clockwise));
  }

  public void setDuration(long durationMs) {
    this.durationMs = durationMs;
    setWillNotDraw(false);
    // Whole minutes times six degrees, so 60 minutes fill the circle. For example, 90000 ms
    // truncates to 1 minute and gives 6 degrees.
    sweepAngle = (this.durationMs / 60000) * 6;
    invalidate();
  }
}
