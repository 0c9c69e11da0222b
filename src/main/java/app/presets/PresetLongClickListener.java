/*
 * Long-click handler for a preset row that asks for confirmation before deleting that preset's
 * timer. It builds a material alert dialog with a delete title and message. The positive button
 * gets a kind-0 PresetDialogClickListener holding the fragment and timer, and cancel has no
 * listener, so it only closes the dialog.
 */
package app.presets;

import android.view.View;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.data.Timer;
import at.talranor.android.visualtimer.modules.presets.PresetListAdapter;
import at.talranor.android.visualtimer.modules.presets.PresetListFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class PresetLongClickListener implements View.OnLongClickListener {
    public final PresetListAdapter.ItemClickListener listener;
    public final Timer timer;

    public PresetLongClickListener(PresetListAdapter.ItemClickListener listener, Timer timer) {
        this.listener = listener;
        this.timer = timer;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The item listener must be the PresetListFragment itself; any other implementation throws
        // ClassCastException here.
        PresetListFragment fragment = (PresetListFragment) this.listener;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
        builder.setTitle(R.string.presets_delete_title);
        builder.setMessage(R.string.presets_delete_message);
        builder.setPositiveButton(R.string.presets_delete_confirm, new PresetDialogClickListener(0, fragment, timer));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
        // Returning true consumes the long click, so no ordinary click is delivered after it.
        return true;
    }
}
