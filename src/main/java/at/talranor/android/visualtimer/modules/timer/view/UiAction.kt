/*
 * Closed set of one-off view actions; only ShowTimerDuration carries data, a duration.
 */
package at.talranor.android.visualtimer.modules.timer.view

sealed class UiAction {
    object AnimateFullCircle : UiAction()
    object ShowNumericDialog : UiAction()
    class ShowTimerDuration(val duration: Long) : UiAction()
    class ShowToastMessage() : UiAction()
}
