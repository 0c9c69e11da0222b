/*
 * Copies the view's color and dimension resources into its annotated fields, resolving colors
 * against the source context's theme and sizes as whole pixels. The View constructor forwards to
 * the Context constructor.
 */
package at.talranor.android.visualtimer.modules.timer.view.visualtimer;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import at.talranor.android.visualtimer.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VisualTimerView_ViewBinding<T extends VisualTimerView> implements Unbinder {
  protected T target;

  public VisualTimerView_ViewBinding(T target, Context source) {
    this.target = target;

    Resources res = source.getResources();
    Resources.Theme theme = source.getTheme();

    target.wheelPaintColor = Utils.getColor(res, theme, R.color.accent);
    target.tickPaintColor = Utils.getColor(res, theme, R.color.dark_gray);
    target.timerLabelTextSize = res.getDimensionPixelSize(R.dimen.timer_label_text_size);
    target.thickStrokeWidth = res.getDimensionPixelSize(R.dimen.thick_stroke_width);
    target.thinStrokeWidth = res.getDimensionPixelSize(R.dimen.thin_stroke_width);
    target.ghostPaintWidth = res.getDimensionPixelSize(R.dimen.ghost_width);
  }

  @Deprecated
  public VisualTimerView_ViewBinding(T target, View source) {
    this(target, source.getContext());
  }

  @Override public final void unbind() {
    T target = this.target;
    // Unbinding only drops the target reference, leaving the copied values in the view; a second
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
