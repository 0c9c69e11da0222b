package at.talranor.android.visualtimer.modules.timer.view

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.OneArgumentLambda
import app.settings.mapping.SettingValueMapper
import app.timer.listeners.TimerViewModelCallback
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.modules.settings.SettingsRepo
import at.talranor.android.visualtimer.modules.settings.SettingsRepoImpl
import at.talranor.android.visualtimer.modules.timer.TimerRepo
import at.talranor.android.visualtimer.modules.timer.service.CountdownServiceState
import at.talranor.android.visualtimer.tracking.AnalyticsTracker
import at.talranor.android.visualtimer.utils.Event
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * State of the main screen's timer: the settings it is drawn with, the countdown state the
 * service reports, and the duration, name and colour on the dial. Buttons go to the service
 * through the repository.
 */
class TimerViewModel(
    settingsRepo: SettingsRepo,
    val timerRepo: TimerRepo,
    val tracker: AnalyticsTracker
) : ViewModel(), KoinComponent {

    /**
     * Only SettingsRepoImpl works here; any other SettingsRepo fails with a ClassCastException at
     * construction.
     */
    val settingsRepo = settingsRepo as SettingsRepoImpl

    /**
     * The delegate must stay declared above uiState, which reads it during construction.
     */
    private val preferences: SharedPreferences by inject()

    private val disposables = CompositeDisposable()

    val settingsLiveData = MutableLiveData<ViewSettings>()

    /**
     * The dial starts on the duration of the last timer started without a name.
     */
    val uiState = MutableLiveData(TimerUi(preferences.getLong("lastSelectedDuration", 0L)))

    /**
     * Reads uiState.value, so uiState must stay declared above this line.
     */
    val stateLiveData = MutableLiveData(TimerState(uiState.value!!.initialDuration, CountdownServiceState.WAITING))

    val uiActions = MutableLiveData<Event<UiAction>>()

    init {
        // As with settingsRepo, any other TimerRepo fails with a ClassCastException here.
        val repo = timerRepo as TimerRepoImpl
        val rx = this.settingsRepo.rxPreferences
        val context = this.settingsRepo.context
        fun flag(key: Int) = rx.getBoolean(context.getString(key), false).asObservable()

        val direction = rx.getString(
            context.getString(R.string.settings_direction_key),
            context.resources.getStringArray(R.array.clock_directions_entry_values)[0]
        ).asObservable().map { SettingValueMapper(this.settingsRepo, 1)(it) as TimerDirection }
        val unit = rx.getString(context.getString(R.string.settings_time_unit_key), context.getString(R.string.pref_default_unit))
            .asObservable().map { SettingValueMapper(this.settingsRepo, 0)(it) as TimerUnit }
        // The hint shows until the dial was first touched.
        val showOnboarding = flag(R.string.settings_onboarding_seen_key).map { OneArgumentLambda(1)(it) as Boolean }

        // Nothing reaches settingsLiveData until each of the eight sources has given a value.
        disposables.add(
            Observable.combineLatest(
                direction, unit, flag(R.string.settings_show_initial_duration_key), flag(R.string.settings_numeric_values_key),
                showOnboarding, flag(R.string.settings_keep_screen_on_key), flag(R.string.settings_full_circle_key),
                flag(R.string.settings_other_key)
            ) { d, u, initial, digital, onboarding, screenOn, fullCircle, ambient ->
                ViewSettings(d, u, initial, digital, onboarding, screenOn, fullCircle, ambient)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { TimerViewModelCallback(this, 0)(it) }
        )
        // Sets LiveData values directly, which needs the main thread, so the subject must emit
        // there.
        disposables.add(repo.stateSubject.subscribe { TimerViewModelCallback(this, 1)(it) })
        // A preset picked in the list takes the dial with its duration, name and colour.
        disposables.add(repo.selectedTimer.subscribe {
            uiState.value = it
            uiActions.value = Event(UiAction.ShowTimerDuration(it.initialDuration))
        })
    }

    fun updateUi(ui: TimerUi) {
        uiState.value = ui
    }

    fun updateState(state: TimerState) {
        stateLiveData.value = state
    }

    /**
     * Back to waiting, on the duration set on the dial.
     */
    fun reset() {
        stateLiveData.value = TimerState(uiState.value!!.initialDuration, CountdownServiceState.WAITING)
    }

    /**
     * Starts a countdown of the given length; the name is the notification's caption.
     */
    fun start(durationMs: Long, name: String?, color: Int?, presetId: String?) {
        // Zero or negative shows a toast and leaves both uiState and the service untouched.
        if (durationMs <= 0L) {
            uiActions.value = Event(UiAction.ShowToastMessage())
            return
        }
        // Kept so that the play button can start the same timer again with its name and colour.
        uiState.value = TimerUi(durationMs, name, color, false, presetId)
        // No animation while the settings have not arrived yet.
        if (settingsLiveData.value?.fullCircleCountdown == true) {
            uiActions.value = Event(UiAction.AnimateFullCircle)
        }
        (timerRepo as TimerRepoImpl).startTimer(durationMs, name, presetId)
    }

    /**
     * The form deep links start with. Sound and background were per-preset options of older
     * presets that Timer no longer keeps, so they are not used.
     */
    fun startTimer(duration: Long, sound: String?, background: String?, presetId: String?) =
        start(duration, null, null, presetId)

    /**
     * Play button: starts, pauses, resumes or stops the alarm, by the current state.
     */
    fun onFabClicked() {
        when (stateLiveData.value?.state) {
            CountdownServiceState.COUNTING_DOWN -> sendAction("action_pause")
            CountdownServiceState.PAUSED -> sendAction("action_resume")
            CountdownServiceState.BEEPING -> sendAction("action_stop_alarm")
            else -> uiState.value!!.let { start(it.initialDuration, it.name, it.colorInt, it.presetId) }
        }
    }

    fun onResetClicked() = sendAction("action_reset")

    fun onAddMinuteClicked() = sendAction("action_add_minute")

    /**
     * Switches the dial between seconds and minutes; the stored setting brings the change back.
     */
    fun onUnitClicked() {
        val unit = settingsLiveData.value?.unit ?: return
        // Any unit other than Minutes switches to Minutes.
        settingsRepo.saveTimerUnit(if (unit == TimerUnit.Minutes) TimerUnit.Seconds else TimerUnit.Minutes)
    }

    fun onNumericInputClicked() {
        uiActions.value = Event(UiAction.ShowNumericDialog)
    }

    private fun sendAction(action: String) = (timerRepo as TimerRepoImpl).sendServiceAction(action, false)

    override fun onCleared() {
        // Disposes all three subscriptions along with the ViewModel.
        disposables.clear()
    }
}
