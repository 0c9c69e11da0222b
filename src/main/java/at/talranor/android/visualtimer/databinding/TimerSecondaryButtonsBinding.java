/*
 * Declares the fields the implementing binding fills: five views fixed at construction, and two
 * values that change through the abstract setters. The implementation decides how a new view model
 * or label reaches the views.
 */
package at.talranor.android.visualtimer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.talranor.android.visualtimer.modules.timer.view.TimerViewModel;

/**
 * Binding for timer_secondary_buttons: reset, add a minute, unit and keypad beside the dial.
 */
public abstract class TimerSecondaryButtonsBinding extends ViewDataBinding {

  public final Button resetButton;

  public final Button addMinuteButton;

  public final Button unitButton;

  public final Button numericInputButton;

  public final TextView durationTitleTextView;

  public TimerViewModel mViewModel;

  public String mLabel;

  public TimerSecondaryButtonsBinding(View _root, Button resetButton, Button addMinuteButton,
      Button unitButton, Button numericInputButton, TextView durationTitleTextView) {
    super(_root, 0);
    this.resetButton = resetButton;
    this.addMinuteButton = addMinuteButton;
    this.unitButton = unitButton;
    this.numericInputButton = numericInputButton;
    this.durationTitleTextView = durationTitleTextView;
  }

  /**
   * The implementation stores the model for its click handlers to read when a click happens.
   */
  public abstract void setViewModel(TimerViewModel viewModel);

  public abstract void setLabel(String label);
}
