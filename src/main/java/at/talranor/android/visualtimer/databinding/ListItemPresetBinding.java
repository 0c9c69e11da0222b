/*
 * Binds one preset row. bind looks up the duration text, preview button, pie and name in that
 * order, and the constructor stores them only when all four are found. The first missing view
 * breaks out of the labelled block with its id kept, and its resource name goes into a
 * NullPointerException. The root must be a LinearLayout for the cast to pass.
 */
package at.talranor.android.visualtimer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.modules.presets.TimePieView;

/**
 * View binding for list_item_preset: one preset row with its pie, name, duration and edit button.
 */
public final class ListItemPresetBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView durationView;

  public final Button previewButton;

  public final TimePieView timePieView;

  public final TextView timerName;

  private ListItemPresetBinding(LinearLayout rootView, TextView durationView,
      Button previewButton, TimePieView timePieView, TextView timerName) {
    this.rootView = rootView;
    this.durationView = durationView;
    this.previewButton = previewButton;
    this.timePieView = timePieView;
    this.timerName = timerName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Runs once per row view. For example, a row layout without timePieView fails naming
   * timePieView, after durationView and previewButton were already found.
   */
  public static ListItemPresetBinding bind(View rootView) {
    // A missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.durationView;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.previewButton;
      Button previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.timePieView;
      TimePieView timePieView = ViewBindings.findChildViewById(rootView, id);
      if (timePieView == null) {
        break missingId;
      }

      id = R.id.timerName;
      TextView timerName = ViewBindings.findChildViewById(rootView, id);
      if (timerName == null) {
        break missingId;
      }

      return new ListItemPresetBinding((LinearLayout) rootView, durationView, previewButton,
          timePieView, timerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
