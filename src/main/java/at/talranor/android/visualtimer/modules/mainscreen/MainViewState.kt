package at.talranor.android.visualtimer.modules.mainscreen

/**
 * What the main screen's buttons show for one countdown state.
 */
data class MainViewState(
    val isCountingDown: Boolean,
    val isBeeping: Boolean,
    val isIdle: Boolean,
    val isResettable: Boolean
)
