/*
 * Connects a PresetListFragment to its layout: the list, the three empty-state views and the add
 * button. The constructor stores the views in the fragment's fields and routes add-button clicks
 * to onAddClicked through a debouncing listener. unbind nulls those fields, detaches the click
 * listener and may run only once.
 */
package at.talranor.android.visualtimer.modules.presets.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import at.talranor.android.visualtimer.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PresetListFragment_ViewBinding<T extends PresetListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener, since the fragment has no field for this
   * button.
   */
  private View addButton;

  public PresetListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_preset_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredView(source, R.id.fragment_preset_list_empty_text, "field 'emptyText'");
    target.emptyArrow = Utils.findRequiredView(source, R.id.fragment_preset_list_arrow, "field 'emptyArrow'");
    target.emptyIcon = Utils.findRequiredView(source, R.id.fragment_preset_list_empty_icon, "field 'emptyIcon'");
    addButton = Utils.findRequiredView(source, R.id.fragment_preset_list_add, "method 'onAddClicked'");
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not open the add screen twice.
    addButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onAddClicked();
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyText = null;
    target.emptyArrow = null;
    target.emptyIcon = null;

    addButton.setOnClickListener(null);
    addButton = null;

    this.target = null;
  }
}
