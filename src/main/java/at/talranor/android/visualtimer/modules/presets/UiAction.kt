/*
 * Lists the UI actions the preset view model can send. Only SelectTimerAndClose carries data: the
 * chosen timer.
 */
package at.talranor.android.visualtimer.modules.presets

import at.talranor.android.visualtimer.data.Timer

sealed class UiAction {
    object ShowTimerRunningDialog : UiAction()
    class SelectTimerAndClose(val timer: Timer) : UiAction()
    object ShowAddScreen : UiAction()
    object UpdateDynamicShortcuts : UiAction()
}
