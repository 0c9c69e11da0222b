/*
 * Abstract binding for fragment_preset_list that holds the container, add button, empty-state icon
 * and text, and the preset list, plus the showEmptyState and viewModel inputs whose setters the
 * subclass implements.
 */
package at.talranor.android.visualtimer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.talranor.android.visualtimer.modules.presets.PresetViewModel;

public abstract class FragmentPresetListBinding extends ViewDataBinding {

  public final LinearLayout container;

  public final AppCompatImageView addButton;

  public final ImageView emptyIcon;

  public final TextView emptyText;

  public final RecyclerView presetList;

  /**
   * Boxed so it can be null; the subclass treats null as false.
   */
  public Boolean mShowEmptyState;

  /**
   * Set through setViewModel(); assigning the field directly sets no dirty bit, though click
   * handling reads it at click time.
   */
  public PresetViewModel mViewModel;

  public FragmentPresetListBinding(View _root,
      LinearLayout container, AppCompatImageView addButton, ImageView emptyIcon, TextView emptyText,
      RecyclerView presetList) {
    super(_root, 0);
    this.container = container;
    this.addButton = addButton;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.presetList = presetList;
  }

  public Boolean getShowEmptyState() {
    return mShowEmptyState;
  }

  public PresetViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setShowEmptyState(Boolean showEmptyState);

  public abstract void setViewModel(PresetViewModel viewModel);
}
