/*
 * Connects the timer screen to CountdownService. It starts or steers the service with intents, and
 * it turns the service's EventBus events into TimerState values on stateSubject. Preset picks go
 * out as TimerUi on selectedTimer. Koin supplies the dependencies lazily on first use, and events
 * arrive on the main thread. startTimer also updates preferences and an analytics user property.
 */
package at.talranor.android.visualtimer.modules.timer.view

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils

import at.talranor.android.visualtimer.data.Timer
import at.talranor.android.visualtimer.events.AlarmBeepingEvent
import at.talranor.android.visualtimer.events.CountdownServiceStatusEvent
import at.talranor.android.visualtimer.events.CountdownTimerTickEvent
import at.talranor.android.visualtimer.modules.timer.TimerRepo
import at.talranor.android.visualtimer.modules.timer.service.CountdownService
import at.talranor.android.visualtimer.modules.timer.service.CountdownServiceState

import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.realm.Realm

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimerRepoImpl : TimerRepo, KoinComponent {

    private val context by inject<Context>()
    private val analytics by inject<FirebaseAnalytics>()
    private val preferences by inject<SharedPreferences>()
    private val realm by inject<Realm>()

    /**
     * Keeps the latest service state and hands it to each new subscriber. It stays empty until the
     * first event arrives.
     */
    val stateSubject: BehaviorSubject<TimerState> = BehaviorSubject.create()

    /**
     * Presets picked in the list, as the dial shows them.
     */
    val selectedTimer: PublishSubject<TimerUi> = PublishSubject.create()

    init {
        // Registers after the subjects above exist, so no event finds them unset. Each instance
        // keeps receiving events until something unregisters it.
        EventBus.getDefault().register(this)
    }

    fun selectTimer(timer: Timer) {
        // Sets changeDueToUserInput to false for preset picks. A PublishSubject does not replay,
        // so a pick is lost if nobody is subscribed yet.
        selectedTimer.onNext(TimerUi(timer.duration, timer.name, timer.color, false, timer.id))
    }

    fun startTimer(durationMs: Long, caption: String?, presetId: String? = null) {
        val captionEmpty = TextUtils.isEmpty(caption)

        // Only timers without a caption are remembered as the last selected duration
        if (captionEmpty) {
            // apply() writes in the background without reporting failure.
            preferences.edit().putLong("lastSelectedDuration", durationMs).apply()
        }

        // The intent carries the duration, the nullable caption and preset id under the keys the
        // service reads.
        Intent(context, CountdownService::class.java).apply {
            action = "action_start"
            this.putExtra("duration_ms", durationMs)
            this.putExtra("caption", caption)
            this.putExtra("preset_id", presetId)
        }.also {
            // A foreground start obliges the service to call startForeground soon after, or
            // Android stops it.
            context.startForegroundService(it)
        }

        // Counts starts: a stored 4 becomes 5, which is sent to analytics as "5" and saved. With
        // nothing stored, the count starts at 0, so the first start records 1.
        val startedCount = preferences.getLong("timerStartedCount", 0) + 1
        analytics.setUserProperty("timerStartedCount", startedCount.toString())
        preferences.edit().putLong("timerStartedCount", startedCount).apply()
    }

    /**
     * Sends an intent that carries only the action. The flag chooses between a foreground start
     * and a plain start.
     */
    fun sendServiceAction(action: String, startForegroundService: Boolean) {
        val startIntent = Intent(context, CountdownService::class.java).apply {
            this.action = action
        }
        if (startForegroundService) {
            context.startForegroundService(startIntent)
        } else {
            context.startService(startIntent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTickEvent(event: CountdownTimerTickEvent) {
        // A tick always means the countdown is running, so only the duration comes from the event.
        stateSubject.onNext(TimerState(event.duration, CountdownServiceState.COUNTING_DOWN))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimerEvent(event: CountdownServiceStatusEvent) {
        // Status events carry their own state, which passes through unchanged.
        stateSubject.onNext(TimerState(event.duration, event.serviceState))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlarmEvent(event: AlarmBeepingEvent) {
        // A beeping alarm is reported as BEEPING with the event's duration.
        stateSubject.onNext(TimerState(event.duration, CountdownServiceState.BEEPING))
    }
}
