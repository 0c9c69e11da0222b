/*
 * Dialog button listener with two behaviours chosen by kind. Kind 0 takes a preset list fragment
 * and a timer. It deletes that timer from Realm inside a transaction on the fragment's preset view
 * model, then sets an event asking for the dynamic shortcuts to be updated. Any other kind takes a
 * timer repository and an action, sends a cancel action to the timer service, and then runs the
 * action.
 */
package app.presets;

import android.content.DialogInterface;

import app.action.ActionFunction;

import at.talranor.android.visualtimer.data.Timer;
import at.talranor.android.visualtimer.modules.presets.PresetListFragment;
import at.talranor.android.visualtimer.modules.presets.PresetViewModel;
import at.talranor.android.visualtimer.modules.presets.UiAction;
import at.talranor.android.visualtimer.modules.timer.TimerRepo;
import at.talranor.android.visualtimer.modules.timer.view.TimerRepoImpl;
import at.talranor.android.visualtimer.utils.Event;

public final class PresetDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public PresetDialogClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // PresetListFragment
            case 0: {
                PresetListFragment fragment = (PresetListFragment) this.first;
                Timer timer = (Timer) this.second;
                PresetViewModel viewModel = fragment.getPresetViewModel();

                // The delete runs inside the transaction.
                viewModel.getRealm().beginTransaction();
                timer.deleteFromRealm();
                viewModel.getRealm().commitTransaction();
                // The shortcut event is set only after the commit, so it always follows a
                // completed delete.
                viewModel.getUiActions().setValue(new Event(UiAction.UpdateDynamicShortcuts.INSTANCE));
                break;
            }

            default: {
                TimerRepo timerRepo = (TimerRepo) this.first;
                ActionFunction actionFunction = (ActionFunction) this.second;
                // With a null repository the click does nothing: no cancel is sent and the action
                // is not run.
                if (timerRepo != null) {
                    ((TimerRepoImpl) timerRepo).sendServiceAction("action_cancel", false);
                    actionFunction.invoke();
                }
                break;
            }
        }
    }
}
