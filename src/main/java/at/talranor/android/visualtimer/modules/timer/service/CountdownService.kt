/*
 * Runs the timer as a foreground service driven by intent actions. Start, pause, resume,
 * add-minute and cancel move a small state machine whose timing lives in endTime on the
 * elapsed-realtime clock, or in remainingMs while paused. A main-thread handler posts tick events
 * on whole seconds, and an AlarmManager alarm set for endTime targets AlarmBroadCastReceiver. At
 * zero the countdown is saved to history, the notification switches to the alarm channel, a
 * ringtone plays on its own thread, and beep events follow each second until end reports how it
 * finished.
 */
package at.talranor.android.visualtimer.modules.timer.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.data.TimerHistory
import at.talranor.android.visualtimer.events.AlarmBeepingEvent
import at.talranor.android.visualtimer.events.CountdownServiceStatusEvent
import at.talranor.android.visualtimer.events.CountdownTimerTickEvent
import at.talranor.android.visualtimer.modules.alarm.AlarmBroadCastReceiver
import at.talranor.android.visualtimer.modules.alarm.AlarmSoundPlayer
import at.talranor.android.visualtimer.modules.alarm.AsyncRingtonePlayer
import at.talranor.android.visualtimer.modules.alarm.ExpiredTimersActivity
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

/**
 * Counts down in the foreground, reports every second on the EventBus and rings the alarm at zero
 * until it is stopped.
 *
 * Reported states: COUNTING_DOWN and PAUSED while a countdown runs, BEEPING while the alarm rings,
 * FINISHED when the alarm is stopped, ALARM_STOPPED when a ringing alarm is cancelled, RESETTING
 * when a countdown is reset or cancelled before zero, and WAITING when asked while idle.
 */
class CountdownService : Service() {

    /**
     * Holds the ringtone and its player between playRingtone and stopRingtone. It is injected
     * lazily through Koin on first use.
     */
    private val alarmSoundPlayer by inject<AlarmSoundPlayer>()
    /**
     * Its lock and alarmActive flag guard the ringtone fields, so playRingtone and stopRingtone
     * cannot interleave.
     */
    private val alarmCoordinator = AlarmCoordinator()
    /**
     * Ticks and beeps run on the main looper, the same thread as onStartCommand, so every state
     * change here happens on one thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * WAITING means idle. onStartCommand stops the service whenever a command leaves it in this
     * state.
     */
    private var state = CountdownServiceState.WAITING

    // The set duration and what it was started with
    private var durationMs = 0L
    private var caption: String? = null
    private var presetId: String? = null

    // Elapsed realtime at which the countdown reaches zero, and the time left while paused
    private var endTime = 0L
    private var remainingMs = 0L

    /**
     * Kept as fields so that removeCallbacks can cancel exactly these posts.
     */
    private val tickRunnable = Runnable { tick() }
    private val beepRunnable = Runnable { beep() }

    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Countdown updates go on a low-importance channel and the ringing alarm on a
        // high-importance one. buildNotification picks between the two by state.
        manager.createNotificationChannel(NotificationChannel(COUNTDOWN_CHANNEL,
                getString(R.string.countdown_channel_name), NotificationManager.IMPORTANCE_LOW))
        manager.createNotificationChannel(NotificationChannel(ALARM_CHANNEL,
                getString(R.string.countdown_alarm_channel_name), NotificationManager.IMPORTANCE_HIGH))
    }

    /**
     * Bound clients get a CountdownServiceBinder, while state itself is reported through the
     * EventBus.
     */
    override fun onBind(intent: Intent?): IBinder = CountdownServiceBinder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Unknown or missing actions match nothing, so only the WAITING check below applies. For
        // example, a null intent on an idle service just stops it.
        when (intent?.action) {
            "action_start" -> start(intent.getLongExtra("duration_ms", 0L),
                    intent.getStringExtra("caption"), intent.getStringExtra("preset_id"))
            "action_pause" -> pause()
            "action_resume" -> resume()
            "action_add_minute" -> addMinute()
            "action_reset", "action_cancel" -> cancel()
            "action_stop_alarm" -> if (state == CountdownServiceState.BEEPING) end(CountdownServiceState.FINISHED)
            "action_request_status" -> postStatus()
            // A fresh service (its process ended meanwhile) still rings
            ACTION_ALARM -> if (state == CountdownServiceState.COUNTING_DOWN || state == CountdownServiceState.WAITING) startAlarm()
        }

        // Nothing runs, nothing to keep
        if (state == CountdownServiceState.WAITING) {
            // Checked after the action has run. Cancel and stop-alarm leave the state WAITING
            // through end, so they stop the service too. ACTION_ALARM on an idle service has
            // already switched to BEEPING by this point, so the service keeps running.
            stopSelf(startId)
        }
        // The system does not restart the service on its own after killing it, and a fresh
        // instance starts idle in WAITING.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Passing null removes every pending tick and beep.
        handler.removeCallbacksAndMessages(null)
        stopRingtone()
        super.onDestroy()
    }

    private fun start(duration: Long, caption: String?, presetId: String?) {
        // A new countdown ends whatever ran before
        handler.removeCallbacksAndMessages(null)
        stopRingtone()

        durationMs = duration
        this.caption = caption
        this.presetId = presetId
        // For example, duration 90000 at elapsed realtime 1000000 gives endTime 1090000. The first
        // tick then waits a full second and reports 89000.
        endTime = SystemClock.elapsedRealtime() + duration
        state = CountdownServiceState.COUNTING_DOWN

        // Setting the alarm again with the same PendingIntent replaces any earlier one, so only
        // the new end time stays set.
        scheduleAlarm()
        startForeground(NOTIFICATION_ID, buildNotification())
        EventBus.getDefault().post(CountdownServiceStatusEvent(duration, state))
        scheduleTick()
    }

    private fun pause() {
        if (state != CountdownServiceState.COUNTING_DOWN) return
        handler.removeCallbacks(tickRunnable)
        // The wake-up alarm is cancelled so it cannot fire while paused; resume schedules it
        // again.
        cancelAlarm()
        // For example, endTime 1090000 paused at 1030500 keeps 59500. A resume at 2000000 then
        // sets endTime to 2059500.
        remainingMs = endTime - SystemClock.elapsedRealtime()
        state = CountdownServiceState.PAUSED
        updateNotification()
        EventBus.getDefault().post(CountdownServiceStatusEvent(remainingMs, state))
    }

    private fun resume() {
        if (state != CountdownServiceState.PAUSED) return
        endTime = SystemClock.elapsedRealtime() + remainingMs
        state = CountdownServiceState.COUNTING_DOWN
        scheduleAlarm()
        updateNotification()
        EventBus.getDefault().post(CountdownServiceStatusEvent(remainingMs, state))
        // Restarts ticks on the whole-second grid of the new remaining time.
        scheduleTick()
    }

    private fun addMinute() {
        // Does nothing while BEEPING or WAITING.
        when (state) {
            CountdownServiceState.COUNTING_DOWN -> {
                // Moving endTime also moves the AlarmManager alarm, replaced by scheduleAlarm, and
                // the notification's chronometer, rebuilt by updateNotification.
                endTime += DateUtils.MINUTE_IN_MILLIS
                scheduleAlarm()
                updateNotification()
                // Reports the new remaining time at once
                tick()
            }
            CountdownServiceState.PAUSED -> {
                // While paused only remainingMs grows. For example, 59500 becomes 119500, and
                // resume counts from there.
                remainingMs += DateUtils.MINUTE_IN_MILLIS
                updateNotification()
                EventBus.getDefault().post(CountdownServiceStatusEvent(remainingMs, state))
            }
            else -> {}
        }
    }

    private fun cancel() {
        // action_reset and action_cancel both arrive here, so they behave the same.
        when (state) {
            CountdownServiceState.COUNTING_DOWN, CountdownServiceState.PAUSED -> end(CountdownServiceState.RESETTING)
            CountdownServiceState.BEEPING -> end(CountdownServiceState.ALARM_STOPPED)
            else -> {}
        }
    }

    private fun postStatus() {
        // While BEEPING the value is the overrun, counting up from zero: 4200 ms after zero it
        // reports 4200. An idle service reports the last set duration.
        val duration = when (state) {
            CountdownServiceState.COUNTING_DOWN -> endTime - SystemClock.elapsedRealtime()
            CountdownServiceState.PAUSED -> remainingMs
            CountdownServiceState.BEEPING -> SystemClock.elapsedRealtime() - endTime
            else -> durationMs
        }
        EventBus.getDefault().post(CountdownServiceStatusEvent(duration, state))
    }

    /**
     * Ends the countdown or the alarm and reports how it ended, with the set duration.
     */
    private fun end(endState: CountdownServiceState) {
        // The callbacks, wake-up alarm and sound are stopped before the state changes, so no tick
        // or beep can be posted after the final event.
        handler.removeCallbacksAndMessages(null)
        cancelAlarm()
        stopRingtone()
        state = CountdownServiceState.WAITING
        // Removes the notification as the service leaves the foreground. end is called only from
        // onStartCommand, which then stops the service because the state is WAITING.
        stopForeground(STOP_FOREGROUND_REMOVE)
        EventBus.getDefault().post(CountdownServiceStatusEvent(durationMs, endState))
    }

    /**
     * Ticks fall on the whole seconds of the remaining time, e.g. 59000, 58000, ...
     */
    private fun scheduleTick() {
        handler.removeCallbacks(tickRunnable)
        val remaining = endTime - SystemClock.elapsedRealtime()
        // For example, 59300 ms left waits 300 ms so the tick reports about 59000, and exactly
        // 59000 waits a full second to 58000. Zero or less ticks at once, and that tick starts the
        // alarm.
        val delay = if (remaining <= 0) 0 else (remaining % DateUtils.SECOND_IN_MILLIS).let { if (it == 0L) DateUtils.SECOND_IN_MILLIS else it }
        handler.postDelayed(tickRunnable, delay)
    }

    private fun tick() {
        val remaining = endTime - SystemClock.elapsedRealtime()
        // The zero check comes before posting, so no tick event with a non-positive time is sent.
        if (remaining <= 0) {
            startAlarm()
            return
        }
        EventBus.getDefault().post(CountdownTimerTickEvent(remaining))
        scheduleTick()
    }

    /**
     * Reached from a tick at zero or from ACTION_ALARM. Both the tick and the AlarmManager alarm
     * are cancelled here, and ACTION_ALARM is ignored once BEEPING, so the alarm starts only once.
     */
    private fun startAlarm() {
        handler.removeCallbacks(tickRunnable)
        cancelAlarm()
        if (state == CountdownServiceState.COUNTING_DOWN) {
            // A countdown that reached zero is finished
            saveHistory()
        } else {
            // Started by the alarm alone, so the overrun counts from now
            endTime = SystemClock.elapsedRealtime()
        }
        // startForeground runs again so the notification switches to the alarm channel with its
        // full-screen intent. An idle instance that got here through ACTION_ALARM becomes a
        // foreground service this way.
        state = CountdownServiceState.BEEPING
        startForeground(NOTIFICATION_ID, buildNotification())
        playRingtone()
        // The first beep is sent at once, and each later beep is scheduled by beep itself.
        beep()
    }

    /**
     * Reports the time since zero, every second while the alarm rings.
     */
    private fun beep() {
        val overrun = SystemClock.elapsedRealtime() - endTime
        EventBus.getDefault().post(AlarmBeepingEvent(overrun))
        // Aligns the next beep to the next whole second of overrun. For example, 2300 ms gives a
        // 700 ms delay, landing on 3000.
        handler.postDelayed(beepRunnable, DateUtils.SECOND_IN_MILLIS - overrun % DateUtils.SECOND_IN_MILLIS)
    }

    private fun saveHistory() {
        // Called only when a running countdown reached zero, not when the alarm arrived on an idle
        // instance. The write is one transaction, and the instance is closed after the commit.
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        realm.copyToRealm(TimerHistory(durationMs, presetId))
        realm.commitTransaction()
        realm.close()
    }

    /**
     * Rings the sound chosen in the settings: the default alarm while none is stored, nothing for
     * "none".
     */
    private fun playRingtone() {
        synchronized(alarmCoordinator.lock) {
            // One alarm at a time
            if (!alarmCoordinator.alarmActive.compareAndSet(false, true)) return
            // alarmActive is already set at this point, so with "none" or a null ringtone it stays
            // set. The next stopRingtone then clears it and finds no ringtone to stop.
            val uri = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString(getString(R.string.settings_sound_ring_key), "") ?: ""
            if (uri == "none") return
            val ringtoneUri = if (uri.isEmpty()) RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) else Uri.parse(uri)
            // With a null ringtone the alarm has no sound, but the notification and beep events
            // still run.
            val ringtone = RingtoneManager.getRingtone(this, ringtoneUri) ?: return
            alarmSoundPlayer.ringtone = ringtone
            // Each alarm gets a new player, because stop ends that player's thread.
            alarmSoundPlayer.asyncRingtonePlayer = AsyncRingtonePlayer().also { it.play(ringtone) }
        }
    }

    private fun stopRingtone() {
        synchronized(alarmCoordinator.lock) {
            // Returns when no alarm is active, so the calls from start, end and onDestroy can
            // repeat without effect.
            if (!alarmCoordinator.alarmActive.getAndSet(false)) return
            alarmSoundPlayer.ringtone?.let { alarmSoundPlayer.asyncRingtonePlayer?.stop(it) }
            alarmSoundPlayer.ringtone = null
            alarmSoundPlayer.asyncRingtonePlayer = null
        }
    }

    /**
     * Wakes the device at zero through AlarmBroadCastReceiver, as the ticks may stop while it
     * sleeps. Exact where allowed.
     */
    private fun scheduleAlarm() {
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // Below Android 12, exact alarms need no permission. From 12 on, without that permission,
        // the inexact call lets the system deliver the alarm somewhat later than endTime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, endTime, alarmIntent())
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, endTime, alarmIntent())
        }
    }

    private fun cancelAlarm() {
        (getSystemService(ALARM_SERVICE) as AlarmManager).cancel(alarmIntent())
    }

    /**
     * Request code 0 and the same receiver intent give the same PendingIntent every time, which is
     * how cancel and later scheduling find the earlier alarm.
     */
    private fun alarmIntent(): PendingIntent = PendingIntent.getBroadcast(this, 0,
            Intent(this, AlarmBroadCastReceiver::class.java), PENDING_FLAGS)

    private fun updateNotification() {
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, buildNotification())
    }

    private fun buildNotification(): Notification {
        val beeping = state == CountdownServiceState.BEEPING
        // Tapping the notification opens MainActivity.
        val openApp = PendingIntent.getActivity(this, 0, Intent(this, MainActivity::class.java), PENDING_FLAGS)
        val builder = NotificationCompat.Builder(this, if (beeping) ALARM_CHANNEL else COUNTDOWN_CHANNEL)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(if (caption.isNullOrEmpty()) getString(R.string.app_name) else caption)
                .setContentIntent(openApp)
                .setOngoing(true)

        // Of all calls into this method, only BEEPING reaches the else branch. PAUSED comes only
        // from pause and addMinute, and COUNTING_DOWN from start, resume and addMinute.
        when (state) {
            // setWhen converts the elapsed-realtime end into wall-clock time for the counting-down
            // chronometer. For example, 90000 ms left gives now plus 90 s.
            CountdownServiceState.COUNTING_DOWN -> builder
                    .setContentText(getString(R.string.countdown_running))
                    .setUsesChronometer(true)
                    .setChronometerCountDown(true)
                    .setWhen(System.currentTimeMillis() + endTime - SystemClock.elapsedRealtime())
            // The paused text shows whole seconds rounded down, so 59500 ms displays as 00:59.
            CountdownServiceState.PAUSED -> builder
                    .setContentText(getString(R.string.countdown_paused, DateUtils.formatElapsedTime(remainingMs / DateUtils.SECOND_IN_MILLIS)))
                    .setShowWhen(false)
            else -> {
                // While ringing, the expired-timer screen shows over the lock screen
                val expired = Intent(this, ExpiredTimersActivity::class.java)
                        .putExtra("initialDuration", durationMs)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val stop = Intent(this, CountdownService::class.java).setAction("action_stop_alarm")
                // The stop action sends action_stop_alarm back to this service, which ends with
                // FINISHED. The distinct request codes 1 and 2 keep these PendingIntents apart
                // from openApp's.
                builder.setContentText(getString(R.string.countdown_alarm))
                        .setCategory(NotificationCompat.CATEGORY_ALARM)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setFullScreenIntent(PendingIntent.getActivity(this, 1, expired, PENDING_FLAGS), true)
                        .addAction(0, getString(R.string.countdown_stop), PendingIntent.getService(this, 2, stop, PENDING_FLAGS))
            }
        }
        return builder.build()
    }

    companion object {
        const val ACTION_ALARM = "at.talranor.android.visualtimer.action_alarm"
        /**
         * One shared notification id, so the countdown and alarm notifications replace each other
         * instead of stacking.
         */
        const val NOTIFICATION_ID = 1
        const val COUNTDOWN_CHANNEL = "countdown"
        const val ALARM_CHANNEL = "alarm"
        /**
         * FLAG_UPDATE_CURRENT refreshes extras such as initialDuration on an existing
         * PendingIntent, and FLAG_IMMUTABLE keeps its contents from being changed by whoever sends
         * it.
         */
        private const val PENDING_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }
}
