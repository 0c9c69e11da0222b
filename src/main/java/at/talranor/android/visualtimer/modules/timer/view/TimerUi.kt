/*
 * Describes a timer for the dial; every field except initialDuration has a default.
 */
package at.talranor.android.visualtimer.modules.timer.view

data class TimerUi(
        val initialDuration: Long,
        val name: String? = null,
        val colorInt: Int? = null,
        val changeDueToUserInput: Boolean = false,
        val presetId: String? = null
)
