/*
 * One click listener whose behaviour is chosen by kind, with first and second cast to different
 * types for each kind. Kind 0 opens the add-preset screen for a timer, and kind 1 selects a preset
 * or reports that a countdown is running. Any other kind wraps a snackbar action. A first or
 * second that does not match the kind fails with a ClassCastException only when clicked.
 */
package app.presets

import android.os.Bundle
import android.view.View
import at.talranor.android.visualtimer.data.Timer
import at.talranor.android.visualtimer.modules.presets.AddPresetFragment
import at.talranor.android.visualtimer.modules.presets.PresetListFragment
import at.talranor.android.visualtimer.modules.presets.UiAction
import at.talranor.android.visualtimer.modules.timer.service.CountdownServiceState
import at.talranor.android.visualtimer.ui.SingleFragmentActivity
import at.talranor.android.visualtimer.utils.Event
import com.google.android.material.snackbar.Snackbar

class PresetClickHandler(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                val timer = second as Timer
                with(first as PresetListFragment) {
                    val context = requireContext()
                    val bundle = Bundle()
                    // The add screen receives the timer only by id, under
                    // AddPresetFragment.timerIdKey, not the object itself.
                    bundle.putString(AddPresetFragment.timerIdKey, timer.id)
                    startActivity(SingleFragmentActivity.newIntent(context, null, AddPresetFragment::class.java, bundle))
                }
            }
            1 -> {
                val timer = second as Timer
                with(first as PresetListFragment) {
                    val viewModel = presetViewModel
                    val uiActions = viewModel.uiActions
                    val state = viewModel.countdownState
                    // A preset can only be selected while no countdown is running or beeping
                    if (state != CountdownServiceState.BEEPING && state != CountdownServiceState.COUNTING_DOWN) {
                        // Realm only allows fields of a managed object to change inside a write
                        // transaction, so the usage count is bumped between begin and commit.
                        viewModel.realm.beginTransaction()
                        timer.usageCount = timer.usageCount + 1
                        viewModel.realm.commitTransaction()
                        viewModel.analytics.logEvent("preset_select", null)
                        // An unmanaged copy is sent on, so the event's timer stays readable apart
                        // from this Realm instance and its thread.
                        val selectedTimer = viewModel.realm.copyFromRealm(timer)
                        uiActions.value = Event(UiAction.SelectTimerAndClose(selectedTimer))
                    } else {
                        // No usage count or analytics event is recorded when a countdown blocks
                        // the selection.
                        uiActions.value = Event(UiAction.ShowTimerRunningDialog)
                    }
                }
            }
            else -> {
                // Any other kind runs the wrapped listener first, then dismisses the snackbar.
                val snackbar = first as Snackbar
                val listener = second as View.OnClickListener
                // The wrapped action runs before the dismiss, so it still sees the snackbar shown.
                listener.onClick(v)
                snackbar.dismiss()
            }
        }
    }
}
