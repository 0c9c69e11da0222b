/*
 * Observer callback for the preset screen, with its role fixed by kind. Kind 0 receives the Realm
 * preset collection, and any other kind receives a UiAction to carry out. For a UiAction it shows
 * a confirm dialog, opens the add screen, refreshes dynamic shortcuts, or hands a chosen timer to
 * the repository before dismissing the fragment. A value of the wrong type for the kind fails on
 * the cast.
 */
package app.presets

import app.action.ActionFunction
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.data.Timer
import at.talranor.android.visualtimer.modules.presets.AddPresetFragment
import at.talranor.android.visualtimer.modules.presets.PresetListAdapter
import at.talranor.android.visualtimer.modules.presets.PresetListFragment
import at.talranor.android.visualtimer.modules.presets.UiAction
import at.talranor.android.visualtimer.modules.timer.view.TimerRepoImpl
import at.talranor.android.visualtimer.ui.SingleFragmentActivity
import at.talranor.android.visualtimer.utils.TimerAppUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.realm.OrderedRealmCollection

class PresetObserver(
    private val fragment: PresetListFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if(kind == 0) {
            val presets = value as OrderedRealmCollection<Timer>
            // Each new collection builds a fresh adapter, and the timer direction is read from the
            // context at that moment.
            fragment.binding.presetList.adapter =
                PresetListAdapter(presets, fragment, TimerAppUtils.getTimerDirection(fragment.requireContext()))
            // An empty collection switches the binding to its empty state, while the adapter is
            // still set.
            fragment.binding.showEmptyState = presets.isEmpty()
        } else {
            when (val action = value as UiAction) {
                UiAction.ShowTimerRunningDialog -> {

                    // Dialog shown when a preset is picked while a countdown runs or beeps; its
                    // handler gets the repository, cancels the countdown and says so when invoked.
                    val context = fragment.requireContext()
                    val repo = fragment.timerRepo
                    val onConfirmed = ActionFunction(4, fragment)
                    val builder = MaterialAlertDialogBuilder(context)
                    builder.setMessage(R.string.presets_running_message)
                    builder.setTitle(R.string.presets_running_title)
                    // The positive button gets the repository and the confirm action together,
                    // both wrapped in a kind-1 PresetDialogClickListener.
                    builder.setPositiveButton(R.string.presets_running_confirm, PresetDialogClickListener(1, repo, onConfirmed))
                    // With a null listener, Cancel only closes the dialog.
                    builder.setNegativeButton(android.R.string.cancel, null)
                    builder.create().show()
                }
                UiAction.ShowAddScreen -> {
                    fragment.startActivity(
                        SingleFragmentActivity.newIntent(
                            fragment.requireContext(),
                            null,
                            AddPresetFragment::class.java,
                            null
                        )
                    )
                }
                // The shortcuts are rebuilt from the context alone, with no data passed from the
                // action.
                UiAction.UpdateDynamicShortcuts -> TimerAppUtils.updateDynamicShortcuts(fragment.requireContext())
                is UiAction.SelectTimerAndClose -> {
                    // The preset's duration, name, colour and id are loaded on the main screen
                    // before the sheet closes.
                    val timer = action.timer
                    (fragment.timerRepo as TimerRepoImpl).selectTimer(timer)
                    fragment.dismiss()
                }
            }
        }
    }
}
