/*
 * Starts MainActivity with intents flagged as deep links and, after each start, reads the length
 * of the one countdown it started. A preset id, a length in seconds and a preset name each start
 * one countdown, and an unknown id starts none. A second test stores three more presets and
 * rebuilds the dynamic shortcuts, then launches the first shortcut's intent and expects its
 * preset's duration.
 */
package at.talranor.android.visualtimer

import android.content.Intent
import android.content.pm.ShortcutManager
import at.talranor.android.visualtimer.data.Timer
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.utils.TimerAppUtils
import com.google.firebase.analytics.FirebaseAnalytics
import io.realm.Realm
import io.realm.Sort
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DeepLinkTest : AppTest() {

    /**
     * Every extra is passed as a string, even the duration, next to the boolean that marks the
     * intent as a deep link.
     */
    private fun deepLink(key: String, value: String) = Intent(app, MainActivity::class.java)
        .putExtra("is_deep_link_flag", true).putExtra(key, value)

    /**
     * singleOrNull gives null both when nothing started and when more than one countdown did, so
     * each numeric assertion below also proves exactly one start.
     */
    private fun startedDuration() = startedCountdowns().singleOrNull()

    @Test
    fun eachDeepLinkFormStartsItsTimerAndAnUnknownPresetStartsNone() {
        // The most used preset. On a fresh install that is the sample Brainstorming preset of
        // 900000 ms.
        val sample = Realm.getDefaultInstance().where(Timer::class.java).sort("usageCount", Sort.DESCENDING).findAll().createSnapshot()[0]

        startMain(deepLink("preset_id", sample.id))
        assertEquals(900000L, startedDuration())
        // "90" is read as seconds: 90 × 1000 = 90000 ms.
        startMain(deepLink("initialDuration", "90"))
        assertEquals(90000L, startedDuration())
        startMain(deepLink("preset_name", "Brainstorming"))
        assertEquals(900000L, startedDuration())
        startMain(deepLink("preset_id", "no such preset"))
        assertNull(startedDuration())

        // The unknown id is still counted as a preset_id deep link, so two such events are
        // expected, and the other two kinds must appear in the order they were started.
        val events = FirebaseAnalytics.getInstance(app).events.map { it.name }
        assertEquals(2, events.count { it == "preset_id_deeplink" })
        assertEquals(listOf("duration_deeplink", "preset_name_deeplink"), events.filter { it == "duration_deeplink" || it == "preset_name_deeplink" })
    }

    @Test
    fun atMostThreePresetsBecomeShortcutsAndAShortcutStartsItsPreset() {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        (1..3).forEach { realm.copyToRealm(Timer(0, it * 60000L, "Preset $it")) }
        realm.commitTransaction()
        TimerAppUtils.updateDynamicShortcuts(app)

        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        assertEquals(3, shortcuts.size)
        val shortcut = shortcuts[0]
        val preset = Realm.getDefaultInstance().where(Timer::class.java).equalTo("id", shortcut.id).findFirst()!!

        // The shortcut's intent is copied with its extras and aimed explicitly at MainActivity, so
        // it can be started like the deep links above.
        startMain(Intent(shortcut.intent).setClass(app, MainActivity::class.java))
        assertEquals(preset.duration, startedDuration())
    }
}
