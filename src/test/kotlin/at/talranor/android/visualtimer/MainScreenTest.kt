/*
 * Checks what a first start leaves behind: the default time unit and direction preferences, the
 * single sample preset, and a laid-out dial. It then taps the dial's right edge and reads the
 * digital time, first in minutes and then after switching the unit to seconds.
 */
package at.talranor.android.visualtimer

import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import at.talranor.android.visualtimer.data.Timer
import io.realm.Realm
import io.realm.Sort
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainScreenTest : AppTest() {

    @Test
    fun firstStartStoresDefaultsAndTheSamplePresetAndShowsTheDial() {
        val activity = startMain()

        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Both preferences must be written on first start, since the null default would fail these
        // checks.
        assertEquals("minutes", prefs.getString(app.getString(R.string.settings_time_unit_key), null))
        assertEquals("clockwise", prefs.getString(app.getString(R.string.settings_direction_key), null))
        val presets = Realm.getDefaultInstance().where(Timer::class.java).sort("usageCount", Sort.DESCENDING).findAll().createSnapshot()
        assertEquals(listOf("Brainstorming"), presets.map { it.name })
        assertEquals(900000L, presets[0].duration)

        // A non-zero width means the dial was laid out, not only inflated.
        val dial = activity.timerFragment().binding.visualTimer
        assertTrue(dial.isShown && dial.width > 0)
    }

    @Test
    fun draggingAQuarterTurnInMinutesSetsFifteenMinutesAndTheUnitButtonSwitchesToSeconds() {
        val activity = startMain()
        val binding = activity.timerFragment().binding
        val dial = binding.visualTimer

        // A quarter turn clockwise: from the top to three o'clock.
        val x = dial.width.toFloat() - 1
        val y = dial.height / 2f
        val now = SystemClock.uptimeMillis()
        // A down and an up at the same place and time, with no move between them, are enough to
        // set the dial.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            dial.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        idle()
        // A quarter of the 60-minute face: 90° of 360° is 15 of 60 minutes.
        assertEquals("15:00", binding.digitalTime.text.toString())

        activity.binding.secondaryButtons.unitButton.performClick()
        idle()
        // The same quarter turn now reads as 15 of 60 seconds.
        assertEquals("00:15", binding.digitalTime.text.toString())
        assertEquals(app.getString(R.string.timerUnitSeconds), activity.binding.secondaryButtons.unitButton.text.toString())
    }
}
