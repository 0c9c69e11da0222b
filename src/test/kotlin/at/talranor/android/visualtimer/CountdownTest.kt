/*
 * Runs the countdown end to end under Robolectric: the real main screen, its view model, the
 * repository and CountdownService. Each test starts MainActivity, sets the dial through the view
 * model as a touch would, and presses buttons. AppTest's deliverServiceIntents and advance then
 * pass the resulting intents to the service and move the looper clock. Assertions check the dial
 * text, the play button's mode, the state LiveData, the ringtone, notifications, the rating prompt
 * and the Realm history.
 */
package at.talranor.android.visualtimer

import android.app.NotificationManager
import android.media.AudioManager
import android.media.Ringtone
import android.view.View
import androidx.preference.PreferenceManager
import at.talranor.android.floatingpauseplay.FloatingMusicActionButton.Mode
import at.talranor.android.visualtimer.data.Timer
import at.talranor.android.visualtimer.data.TimerHistory
import at.talranor.android.visualtimer.modules.alarm.AlarmSoundPlayer
import at.talranor.android.visualtimer.modules.alarm.ExpiredTimersActivity
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.modules.timer.service.CountdownServiceState.*
import at.talranor.android.visualtimer.modules.timer.view.TimerRepoImpl
import at.talranor.android.visualtimer.modules.timer.view.TimerState
import at.talranor.android.visualtimer.modules.timer.view.TimerUi
import io.realm.Realm
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer

class CountdownTest : AppTest() {

    private lateinit var activity: MainActivity
    /**
     * Each getter reads through the current activity on every access, so it follows whichever
     * screen the running test started.
     */
    private val viewModel get() = activity.timerFragment().viewModel
    private val repo get() = viewModel.timerRepo as TimerRepoImpl
    private val shown get() = activity.timerFragment().binding.durationCountdownText
    private val state get() = viewModel.stateLiveData.value!!
    /**
     * A test copies this to a local while it rings and polls that same object after stopping.
     */
    private val ringtone get() = GlobalContext.get().get<AlarmSoundPlayer>().ringtone
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * The rating prompt counts as shown once ratingDialogShownAt holds a nonzero time.
     */
    private val prompted get() = activity.ratingViewModel.sharedPreferences.getLong("ratingDialogShownAt", 0) > 0

    // The sound set in the settings plays, loud enough to ring. Durations stay above a minute: in
    // seconds the dial's sweep would run the clock on while the looper idles.
    @Before
    fun setUp() {
        val sound = "content://media/internal/audio/media/7"
        // Every media file reports a 1000 ms length and no preparation delay, so the alarm sound
        // can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0)
        // Written with commit so the setting is stored before any screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.settings_sound_ring_key), sound).commit()
    }

    /** Sets the dial as a touch release does and presses play. */
    private fun play(ms: Long, presetId: String? = null) {
        activity = startMain()
        viewModel.updateUi(TimerUi(ms, null, null, false, presetId))
        press(activity.binding.fab)
    }

    private fun press(button: View) {
        // The click only sends intents; delivering them lets the service answer before the next
        // assertion.
        button.performClick()
        deliverServiceIntents()
    }

    /** The ringtone plays on a thread of its own. */
    private fun playing(r: Ringtone?, on: Boolean = true) = (1..100).any { Thread.sleep(10); r?.isPlaying == on }

    @Test
    fun aCountdownTicksPausesRingsAtZeroAndIsRecordedWhenStopped() {
        // Needs at least one preset in Realm; its id is checked again in the history record.
        val presetId = Realm.getDefaultInstance().where(Timer::class.java).findFirst()!!.id
        play(65000, presetId)
        advance(2000)
        // 65000 ms less the 2000 ms that passed leaves 63000, shown as 01:03.
        assertEquals("01:03", shown.text.toString())
        assertEquals(Mode.PLAY_TO_PAUSE, activity.binding.fab.currentMode)

        press(activity.binding.fab)
        advance(10000)
        assertEquals(PAUSED, state.state)
        assertEquals(Mode.PAUSE_TO_PLAY, activity.binding.fab.currentMode)
        press(activity.binding.fab)
        // Resuming with 63000 ms left and moving 65000 ms runs 2 s past zero, hence BEEPING and
        // -00:02.
        advance(65000)
        assertEquals(BEEPING, state.state)
        assertEquals("-00:02 ", shown.text.toString())
        assertEquals(Mode.PLAY_TO_STOP, activity.binding.fab.currentMode)
        val rang = ringtone
        assertTrue(playing(rang))
        // single() also proves the alarm is the only notification.
        val alarm = notifications.single()
        assertEquals(ExpiredTimersActivity::class.java.name, shadowOf(alarm.fullScreenIntent).savedIntent.component!!.className)

        press(activity.binding.fab)
        // Stopping returns to the 65000 ms set on the dial, not to the time that was left.
        assertEquals(TimerState(65000, WAITING), state)
        assertTrue(playing(rang, false))
        assertTrue(prompted)
        val history = Realm.getDefaultInstance().where(TimerHistory::class.java).findFirst()!!
        assertEquals(65000L, history.durationMs)
        assertEquals(presetId, history.presetId)
    }

    @Test
    fun closingTheScreenStopsTheDialsSweep() {
        // Under a minute the dial sweeps; the clock moves only with the test
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = screen.get()
        viewModel.updateUi(TimerUi(30000, null, null, false))
        press(activity.binding.fab)
        advance(1000)
        // The animator is taken before the screen closes, so it can still be checked afterwards.
        val sweep = activity.timerFragment().binding.visualTimer.valueAnimator!!
        assertTrue(sweep.isRunning)

        screen.pause().stop().destroy()
        assertFalse(sweep.isRunning)
    }

    @Test
    fun resetReturnsToTheSetDurationAndAddMinuteAddsSixtySeconds() {
        play(90000)
        advance(10000)
        assertEquals("01:20", shown.text.toString())
        press(activity.binding.secondaryButtons.addMinuteButton)
        // 80000 ms left plus a minute is 140000; the 1000 ms tolerance allows for time that passes
        // while intents are delivered.
        assertEquals(140000.0, state.duration.toDouble(), 1000.0)
        press(activity.binding.secondaryButtons.resetButton)
        assertEquals(TimerState(90000, WAITING), state)
        // Reset hides the countdown text and removes the notification.
        assertFalse(shown.isShown)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun statusRequestWhilePausedReportsTheTimeLeft() {
        play(90000)
        advance(10000)
        press(activity.binding.fab)
        val paused = state
        // A screen that lost track asks the service
        viewModel.updateState(TimerState(0, WAITING))
        repo.sendServiceAction("action_request_status", false)
        advance(5000)
        // The reply must carry the duration frozen at the pause, even though 5 s more passed.
        assertEquals(TimerState(paused.duration, PAUSED), state)
    }

    @Test
    fun cancellingARingingAlarmStopsItWithoutTheFinishedPrompt() {
        play(61000)
        // 61000 ms on the dial and 62000 ms on the clock ends 1 s into ringing.
        advance(62000)
        val rang = ringtone
        assertTrue(playing(rang))
        repo.sendServiceAction("action_cancel", false)
        deliverServiceIntents()
        // The main screen's model sees ALARM_STOPPED, while the timer's own state goes to WAITING.
        assertEquals(ALARM_STOPPED, activity.mainViewModel.timerState.value!!.state)
        assertEquals(WAITING, state.state)
        assertTrue(playing(rang, false))
        // Unlike stopping in the first test, cancelling does not open the rating prompt.
        assertFalse(prompted)
    }
}
