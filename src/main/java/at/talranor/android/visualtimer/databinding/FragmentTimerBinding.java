/*
 * Abstract binding for fragment_timer with six view fields and no variables, plus a static bind()
 * that casts whatever DataBindingUtil.bind() returns for the view.
 */
package at.talranor.android.visualtimer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.talranor.android.visualtimer.modules.timer.view.VisualTimerView;

public abstract class FragmentTimerBinding extends ViewDataBinding {

  public static final int LOCAL_FIELD_COUNT;

  public final TextView digitalTime;

  public final TextView durationCountdownText;

  public final AppCompatImageView onboardingIcon;

  public final TextView onboardingText;

  public final AppCompatTextView timerName;

  public final VisualTimerView visualTimer;

  static {
    // Fixed at 0 here, matching the 0 this class passes to the base constructor.
    LOCAL_FIELD_COUNT = 0;
  }

  public FragmentTimerBinding(View _root,
      TextView digitalTime, TextView durationCountdownText, AppCompatImageView onboardingIcon, TextView onboardingText,
      AppCompatTextView timerName, VisualTimerView visualTimer) {
    super(_root, 0);
    this.digitalTime = digitalTime;
    this.durationCountdownText = durationCountdownText;
    this.onboardingIcon = onboardingIcon;
    this.onboardingText = onboardingText;
    this.timerName = timerName;
    this.visualTimer = visualTimer;
  }

  /**
   * Throws ClassCastException if the view's binding is of another type; a null result passes
   * through the cast as null.
   */
  public static FragmentTimerBinding bind(View view) {
    return (FragmentTimerBinding) DataBindingUtil.bind(view);
  }
}
