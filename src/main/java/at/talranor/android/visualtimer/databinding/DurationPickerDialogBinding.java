/*
 * Holds direct references to the keypad dialog's views. inflate builds the layout and hands it to
 * bind, which wraps the root and looks up each view by id once, so callers reach the views as
 * fields instead of searching again. The root must be a LinearLayout, because bind casts it. A
 * missing id is not reported here: findViewById just leaves that field null.
 */
package at.talranor.android.visualtimer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import at.talranor.android.visualtimer.R;

/**
 * View binding for duration_picker_dialog: the keypad, its display and label.
 */
public final class DurationPickerDialogBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Button button0;
  public final Button button1;
  public final Button button2;
  public final Button button3;
  public final Button button4;
  public final Button button5;
  public final Button button6;
  public final Button button7;
  public final Button button8;
  public final Button button9;
  public final Button buttonDelete;
  public final Button buttonOk;
  public final Button buttonReset;
  public final TextView durationLabel;
  public final TextView durationText;

  private DurationPickerDialogBinding(LinearLayout rootView, View v) {
    this.rootView = rootView;
    button0 = v.findViewById(R.id.button0);
    button1 = v.findViewById(R.id.button1);
    button2 = v.findViewById(R.id.button2);
    button3 = v.findViewById(R.id.button3);
    button4 = v.findViewById(R.id.button4);
    button5 = v.findViewById(R.id.button5);
    button6 = v.findViewById(R.id.button6);
    button7 = v.findViewById(R.id.button7);
    button8 = v.findViewById(R.id.button8);
    button9 = v.findViewById(R.id.button9);
    buttonDelete = v.findViewById(R.id.buttonDelete);
    buttonOk = v.findViewById(R.id.buttonOk);
    buttonReset = v.findViewById(R.id.buttonReset);
    durationLabel = v.findViewById(R.id.durationLabel);
    durationText = v.findViewById(R.id.durationText);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the layout params still come from parent, then adds the root by
   * hand only when asked. parent may be null only when attachToParent is false, because addView is
   * called on it otherwise.
   */
  public static DurationPickerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.duration_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches this same view, so rootView must be the inflated root of
   * duration_picker_dialog and not some other layout.
   */
  public static DurationPickerDialogBinding bind(View rootView) {
    return new DurationPickerDialogBinding((LinearLayout) rootView, rootView);
  }
}
