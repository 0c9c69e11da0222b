package app.bindings

import androidx.preference.Preference
import at.talranor.android.visualtimer.modules.mainscreen.MainViewModel
import at.talranor.android.visualtimer.modules.mainscreen.MainViewState
import at.talranor.android.visualtimer.modules.presets.AddPresetFragment
import at.talranor.android.visualtimer.modules.presets.PresetViewModel
import at.talranor.android.visualtimer.modules.settings.SettingsFragment
import at.talranor.android.visualtimer.modules.timer.service.CountdownServiceState
import at.talranor.android.visualtimer.modules.timer.view.TimerState
import at.talranor.android.visualtimer.modules.timer.view.VisualTimerView
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Dispatches on branch: each branch casts target to a different type, so branch and target must be
 * paired as the matching case expects or the cast throws ClassCastException.
 */
class ObserverAdapter(
    private val branch: Int,
    private val target: Any,
) : (Any?) -> Any {

    /**
     * Wraps a no-argument function so it can serve where a one-argument function is expected;
     * branch 6 drops the argument.
     */
    constructor(function: () -> Any) : this(6, function)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any =
        when (branch) {

            // Element formatting for AbstractCollection.toString()
            0 -> {
                val col = target as AbstractCollection<*>
                // Compares by identity so a collection that contains itself prints a marker
                // instead of recursing forever; null elements print as "null".
                if (value === col) "(this Collection)" else value.toString()
            }

            // Entry formatting for AbstractMap.toString()
            1 -> {
                val map = target as AbstractMap<*, *>
                // Key and value are each checked against the map by identity, so a
                // self-referencing entry prints "(this Map)" rather than recursing.
                val entry = value as Map.Entry<Any?, Any?>
                buildString {
                    append(if (entry.key === map) "(this Map)" else entry.key.toString())
                    append('=')
                    append(if (entry.value === map) "(this Map)" else entry.value.toString())
                }
            }

            // Derives the main screen state from the timer state
            2 -> {
                val model = target as MainViewModel
                // The four flags are derived independently: PAUSED counts only as resettable,
                // while COUNTING_DOWN is both counting down and resettable.
                val state = (value as TimerState).state
                model.viewState.setValue(
                    MainViewState(
                        state == CountdownServiceState.COUNTING_DOWN,
                        state == CountdownServiceState.BEEPING,
                        state == CountdownServiceState.WAITING ||
                            state == CountdownServiceState.FINISHED_AUTOMATICALLY ||
                            state == CountdownServiceState.FINISHED,
                        state == CountdownServiceState.PAUSED || state == CountdownServiceState.COUNTING_DOWN,
                    )
                )
                // Returns Unit explicitly because invoke must return Any.
                Unit
            }

            // Applies a picked duration to the add preset screen
            3 -> {
                val fragment = target as AddPresetFragment
                val duration = value as Duration
                // Truncating to whole minutes makes any duration below 60 seconds count as under
                // one minute, e.g. 59s gives 0 and 90s gives 1.
                fragment.setUnderOneMinute(duration.toLong(DurationUnit.MINUTES) < 1L)
                fragment.updateDuration(duration.inWholeMilliseconds)
                // Passes false as the second argument to the dial, so it also picks the unit that
                // fits the duration.
                fragment.binding.timerView.setSelectedDuration(duration.inWholeMilliseconds, false)
                Unit
            }

            // Keeps the preset screen informed about the countdown state
            4 -> {
                val model = target as PresetViewModel
                model.countdownState = (value as TimerState).state
                Unit
            }

            // Shows the given text on the settings preference
            5 -> {
                val fragment = target as SettingsFragment
                val summary = value as String
                // Throws if the fragment has not set its ringtone preference key yet; a missing
                // preference for that key is skipped.
                val key = fragment.ringtonePreferenceKey
                fragment.findPreference<Preference>(key)?.summary = summary
                Unit
            }

            // Ignores the argument and invokes the wrapped function
            6 -> {
                val function = target as () -> Any
                function()
            }

            else -> {
                // Any branch other than 0 to 6 lands here, so an unexpected branch number is
                // treated as the alternate style case.
                val view = target as VisualTimerView
                view.alternateStyle = value as Boolean
                // postInvalidate redraws on the next frame and can be called off the UI thread.
                view.postInvalidate()
                Unit
            }
        }
}
