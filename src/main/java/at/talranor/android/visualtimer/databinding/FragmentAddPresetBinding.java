/*
 * Binds the add-preset screen's nine views. bind looks up each child by id in a fixed order. The
 * first one that is missing ends the labelled block and leaves its id in id, and that id is turned
 * into a resource name for the exception. Only when all nine are found does the constructor store
 * them, so an instance never holds a null view. The root must be a LinearLayout for the cast to
 * pass.
 */
package at.talranor.android.visualtimer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.modules.timer.view.VisualTimerView;

import com.thebluealliance.spectrum.SpectrumPalette;

/**
 * View binding for fragment_add_preset: name, palette, dial with its label, unit choice, keypad
 * and close buttons.
 */
public final class FragmentAddPresetBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button closeButton;

  public final SpectrumPalette colorPalette;

  public final Button keypadButton;

  public final EditText timerName;

  public final TextView timerText;

  public final RadioGroup timerUnitGroup;

  public final VisualTimerView timerView;

  public final RadioButton unitMinutes;

  public final RadioButton unitSeconds;

  private FragmentAddPresetBinding(LinearLayout rootView, Button closeButton,
      SpectrumPalette colorPalette, Button keypadButton, EditText timerName, TextView timerText,
      RadioGroup timerUnitGroup, VisualTimerView timerView, RadioButton unitMinutes,
      RadioButton unitSeconds) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.colorPalette = colorPalette;
    this.keypadButton = keypadButton;
    this.timerName = timerName;
    this.timerText = timerText;
    this.timerUnitGroup = timerUnitGroup;
    this.timerView = timerView;
    this.unitMinutes = unitMinutes;
    this.unitSeconds = unitSeconds;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException on the first absent view, and the views after it are never
   * searched. For example, if colorPalette is missing, id still holds R.id.colorPalette, the
   * message names it, and keypadButton onward are skipped.
   */
  public static FragmentAddPresetBinding bind(View rootView) {
    // A missing view is reported by its resource name.
    int id;
    // Breaking out of this block skips the return and falls through to the error path below, with
    // id set to the lookup that failed.
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.colorPalette;
      SpectrumPalette colorPalette = ViewBindings.findChildViewById(rootView, id);
      if (colorPalette == null) {
        break missingId;
      }

      id = R.id.keypadButton;
      Button keypadButton = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton == null) {
        break missingId;
      }

      id = R.id.timerName;
      EditText timerName = ViewBindings.findChildViewById(rootView, id);
      if (timerName == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.timerUnitGroup;
      RadioGroup timerUnitGroup = ViewBindings.findChildViewById(rootView, id);
      if (timerUnitGroup == null) {
        break missingId;
      }

      id = R.id.timerView;
      VisualTimerView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.unitMinutes;
      RadioButton unitMinutes = ViewBindings.findChildViewById(rootView, id);
      if (unitMinutes == null) {
        break missingId;
      }

      id = R.id.unitSeconds;
      RadioButton unitSeconds = ViewBindings.findChildViewById(rootView, id);
      if (unitSeconds == null) {
        break missingId;
      }

      // Reached only when every lookup is non-null. The root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentAddPresetBinding((LinearLayout) rootView, closeButton, colorPalette,
          keypadButton, timerName, timerText, timerUnitGroup, timerView, unitMinutes, unitSeconds);
    }
    // getResourceName gives the full package:id/entry form, so the message names the exact view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
