package at.talranor.android.visualtimer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import at.talranor.android.visualtimer.modules.timer.view.VisualTimerView;

/**
 * Binding for fragment_timer; it declares no variables, so only view references are held.
 */
public abstract class FragmentTimerBinding extends ViewDataBinding {

  public static final int LOCAL_FIELD_COUNT;

  public final TextView titleView;

  public final TextView subtitleView;

  public final AppCompatImageView iconView;

  public final TextView hintView;

  public final AppCompatTextView buttonView;

  public final VisualTimerView visualTimer;

  static {
    // No observable fields are tracked.
    LOCAL_FIELD_COUNT = 0;
  }

  public FragmentTimerBinding(View _root,
      TextView titleView, TextView subtitleView, AppCompatImageView iconView, TextView hintView,
      AppCompatTextView buttonView, VisualTimerView visualTimer) {
    super(_root, 0);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.hintView = hintView;
    this.buttonView = buttonView;
    this.visualTimer = visualTimer;
  }
}
