/*
 * Binds the timer screen's layout to a TimerFragment. The constructor looks up each view by
 * resource id and stores it in the fragment's fields, routes clicks on the four buttons to the
 * fragment's handlers, and reads an accent color and a border radius from resources. unbind undoes
 * this and may run only once after construction. The four private view fields exist so that unbind
 * can detach the listeners.
 */
package at.talranor.android.visualtimer.modules.timer.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.modules.timer.view.visualtimer.VisualTimerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimerFragment_ViewBinding<T extends TimerFragment> implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  protected T target;

  private View finishAlarmView;

  private View startView;

  private View pauseView;

  private View stopView;

  public TimerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from source, and the error quotes the
    // description string. A layout that lacks any of these views therefore fails at bind time, not
    // later on a null field.
    target.timerView = Utils.findRequiredViewAsType(source, R.id.fragment_timer_timer_view, "field 'timerView'", VisualTimerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_timer_stop_alarm_button, "field 'finishAlarmButton' and method 'onFinishAlarmClicked'");
    target.finishAlarmButton = view;
    finishAlarmView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onFinishAlarmClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishAlarmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_timer_start_button, "field 'startButton' and method 'onStartClicked'");
    target.startButton = view;
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_timer_pause_button, "field 'pauseButton' and method 'onPauseClicked'");
    target.pauseButton = view;
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPauseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_timer_stop_button, "field 'stopButton' and method 'onStopClicked'");
    target.stopButton = view;
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStopClicked();
      }
    });
    target.timerName = Utils.findRequiredViewAsType(source, R.id.fragment_timer_seletion_timer_name, "field 'timerName'", TextView.class);
    target.onboardingText = Utils.findRequiredView(source, R.id.fragment_timer_selection_onboarding_text, "field 'onboardingText'");
    target.onboardingIcon = Utils.findRequiredView(source, R.id.fragment_timer_selection_onboarding_icon, "field 'onboardingIcon'");
    target.durationText = Utils.findRequiredViewAsType(source, R.id.fragment_timer_duration_text, "field 'durationText'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The color is resolved against the source view's theme, and the radius is rounded to whole
    // pixels. unbind does not reset either value.
    target.accentColor = Utils.getColor(res, context.getTheme(), R.color.accent);
    target.borderRadius = res.getDimensionPixelSize(R.dimen.outline_border_radius);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a repeated unbind throws here instead of touching view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timerView = null;
    target.finishAlarmButton = null;
    target.startButton = null;
    target.pauseButton = null;
    target.stopButton = null;
    target.timerName = null;
    target.onboardingText = null;
    target.onboardingIcon = null;
    target.durationText = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    finishAlarmView.setOnClickListener(null);
    finishAlarmView = null;
    startView.setOnClickListener(null);
    startView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    stopView.setOnClickListener(null);
    stopView = null;

    this.target = null;
  }
}
