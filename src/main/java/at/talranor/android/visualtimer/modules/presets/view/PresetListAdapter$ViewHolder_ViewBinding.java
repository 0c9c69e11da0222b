/*
 * Fills a preset row holder's pie, name and duration views from its item view, and clears them on
 * unbind.
 */
package at.talranor.android.visualtimer.modules.presets.view;

import android.view.View;
import android.widget.TextView;

import at.talranor.android.visualtimer.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PresetListAdapter$ViewHolder_ViewBinding<T extends PresetListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PresetListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing one of these ids fails here rather than
    // later in onBindViewHolder.
    target.timePieView = Utils.findRequiredViewAsType(source, R.id.list_item_preset_color, "field 'timePieView'", TimePieView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.list_item_preset_name, "field 'name'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.list_item_preset_duration, "field 'duration'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // Throws when unbind runs a second time, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timePieView = null;
    target.name = null;
    target.duration = null;

    this.target = null;
  }
}
