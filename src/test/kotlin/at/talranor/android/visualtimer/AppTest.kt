package at.talranor.android.visualtimer

import android.app.Application
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.modules.timer.TimerRepo
import at.talranor.android.visualtimer.modules.timer.service.CountdownService
import at.talranor.android.visualtimer.modules.timer.view.TimerFragment
import java.time.Duration
import org.junit.After
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Runs the app as Android does: TimerApplication first, then the screens; intents sent to
 * CountdownService reach one service instance, as on a device.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * One controller for the whole test, built on the first delivered intent, so every command
     * reaches the same service instance.
     */
    private var service: ServiceController<CountdownService>? = null
    /**
     * Rises by one per delivered intent (1, 2, 3…), as start commands are numbered.
     */
    private var startId = 0

    @After
    fun stopApp() {
        // The repository stays on the process-wide EventBus: off it, so no later countdown
        // reaches this test's screens.
        GlobalContext.getOrNull()?.getOrNull<TimerRepo>()?.let { EventBus.getDefault().unregister(it) }
        // Stopped only after the unregister above, since that lookup needs the container still
        // running.
        stopKoin()
    }

    /**
     * setup() runs create, start, resume and first layout. The idle then runs the work they
     * posted.
     */
    fun startMain(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    fun MainActivity.timerFragment() = supportFragmentManager.findFragmentByTag("timer_fragment") as TimerFragment

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Moves the clock on, running what falls due, and hands new service intents on. */
    fun advance(millis: Long) {
        // Intents sent before the clock moves are delivered first. Those sent by work that fell
        // due are delivered after, so the next step sees them.
        deliverServiceIntents()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        deliverServiceIntents()
    }

    /** Durations of the countdowns asked of CountdownService since the last look. */
    fun startedCountdowns(): List<Long> = generateSequence { shadowOf(app).nextStartedService }
        .filter { it.action == "action_start" }.map { it.getLongExtra("duration_ms", 0) }.toList()

    /** Hands every intent sent to CountdownService to the one running service, then idles. */
    fun deliverServiceIntents(): List<Intent> {
        val delivered = ArrayList<Intent>()
        while (true) {
            // Taking an intent removes it from the shadow's queue, so startedCountdowns no longer
            // sees it.
            val intent = shadowOf(app).nextStartedService ?: break
            val controller = service ?: Robolectric.buildService(CountdownService::class.java).create().also { service = it }
            controller.withIntent(intent).startCommand(0, ++startId)
            delivered.add(intent)
            // Idling after each intent lets the service's work run. That work may queue more
            // intents, which this loop then takes.
            idle()
        }
        return delivered
    }
}
