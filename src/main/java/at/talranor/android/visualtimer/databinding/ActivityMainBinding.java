/*
 * Abstract binding for activity_main that holds the views both orientation variants expose, plus
 * the viewModel and label inputs; each subclass implements the setters so that they mark dirty
 * bits and request a rebind.
 */
package at.talranor.android.visualtimer.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import at.talranor.android.floatingpauseplay.FloatingMusicActionButton;
import at.talranor.android.visualtimer.modules.timer.view.TimerViewModel;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class ActivityMainBinding extends ViewDataBinding {

  public final BottomAppBar bottomAppBar;

  public final View spacer;

  public final FrameLayout container;

  public final FloatingMusicActionButton fab;

  /**
   * Binding of the included secondary-buttons layout; the subclasses pass viewModel and label on
   * to it.
   */
  public final TimerSecondaryButtonsBinding secondaryButtons;

  public final View clickOverlay;

  /**
   * Assigning this field directly skips the dirty bits, so setViewModel() must be used to trigger
   * a rebind.
   */
  public TimerViewModel mViewModel;

  public String mLabel;

  public ActivityMainBinding(View _root,
      BottomAppBar bottomAppBar, View spacer, FrameLayout container,
      FloatingMusicActionButton fab, TimerSecondaryButtonsBinding secondaryButtons, View clickOverlay) {
    super(_root, 1);
    this.bottomAppBar = bottomAppBar;
    this.spacer = spacer;
    this.container = container;
    this.fab = fab;
    this.secondaryButtons = secondaryButtons;
    this.clickOverlay = clickOverlay;
  }

  public TimerViewModel getViewModel() {
    return mViewModel;
  }

  public String getLabel() {
    return mLabel;
  }

  public abstract void setViewModel(TimerViewModel viewModel);

  public abstract void setLabel(String label);
}
