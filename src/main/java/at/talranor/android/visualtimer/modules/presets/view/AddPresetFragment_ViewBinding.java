/*
 * Binds the four views of the add-preset layout into an AddPresetFragment's fields and clears them
 * again. The constructor looks up each view by id in the given root and casts it to the field's
 * type, failing when one is missing. unbind nulls the same fields and may run only once.
 */
package at.talranor.android.visualtimer.modules.presets.view;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.modules.timer.view.visualtimer.VisualTimerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thebluealliance.spectrum.SpectrumPalette;

public class AddPresetFragment_ViewBinding<T extends AddPresetFragment> implements Unbinder {
  protected T target;

  public AddPresetFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.fragment_add_preset_name, "field 'name'", TextView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.fragment_add_preset_timerview, "field 'timerView'", VisualTimerView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.fragment_add_preset_unit_group, "field 'unit'", RadioGroup.class);
    target.colorPicker = Utils.findRequiredViewAsType(source, R.id.fragment_add_preset_color_picker, "field 'colorPicker'", SpectrumPalette.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.timerView = null;
    target.unit = null;
    target.colorPicker = null;

    this.target = null;
  }
}
