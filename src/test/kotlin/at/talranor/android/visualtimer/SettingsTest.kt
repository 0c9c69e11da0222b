/*
 * Opens the settings screen the way the main screen's menu does and changes preferences through
 * its fragment. A counter-clockwise direction reaches both the main screen's dial and the
 * preference's summary. A sound handed back as a picker result is stored as its URI string with
 * its title as the summary, and a result without a URI is stored as "none".
 */
package at.talranor.android.visualtimer

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.preference.PreferenceManager
import android.provider.Settings
import androidx.preference.ListPreference
import androidx.preference.Preference
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.modules.settings.SettingsFragment
import at.talranor.android.visualtimer.ui.SingleFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

class SettingsTest : AppTest() {

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /** Opens the settings the way the main screen's menu does. */
    private fun openSettings(main: MainActivity): Pair<SingleFragmentActivity, SettingsFragment> {
        // Runs the bottom bar's actionDismiss item, which starts the settings screen by intent.
        main.binding.bottomAppBar.menu.performIdentifierAction(R.id.actionDismiss, 0)
        // Skips other started intents until the SingleFragmentActivity one. The sequence ends at
        // the first null, so if that intent is missing, first throws.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == SingleFragmentActivity::class.java.name }
        // Robolectric only records the start, so the screen is built and set up from that intent.
        val activity = Robolectric.buildActivity(SingleFragmentActivity::class.java, intent).setup().get()
        idle()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as SettingsFragment
    }

    @Test
    fun theDirectionChosenInTheSettingsReachesTheDialAndItsSummary() {
        val main = startMain()
        val dial = main.timerFragment().binding.visualTimer
        // Clockwise is the default.
        assertFalse(dial.counterClockwise)
        val (activity, settings) = openSettings(main)
        assertEquals(app.getString(R.string.settingsActivityTitle), activity.title.toString())

        val direction = settings.findPreference<ListPreference>(app.getString(R.string.settings_direction_key))!!
        // ListPreference writes the new value to the shared preferences, and the main screen's
        // dial, which is still alive, follows once the queued work has run.
        direction.value = app.getString(R.string.pref_value_direction_ccw)
        idle()

        assertTrue(dial.counterClockwise)
        assertEquals(app.getString(R.string.label_counter_clockwise), direction.summary)
    }

    @Test
    fun aPickedSystemSoundIsSavedWithItsTitleAndSilenceAsNone() {
        val (_, settings) = openSettings(startMain())
        val key = app.getString(R.string.settings_sound_ring_key)
        val sound = settings.findPreference<Preference>(key)!!
        // The stored sound's title arrives from a worker thread first.
        repeat(100) { if (sound.summary == null) { Thread.sleep(20); idle() } }

        val picked = Settings.System.DEFAULT_RINGTONE_URI
        // The host's media player plays only the sounds it is told about.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, picked), ShadowMediaPlayer.MediaInfo())
        // The result is fed straight to the fragment, as the picker would return it.
        settings.onActivityResult(22, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked))
        assertEquals(picked.toString(), prefs.getString(key, null))
        val title = RingtoneManager.getRingtone(app, picked).getTitle(app)
        // The title must be a real one and not the none label, so the summary check cannot pass by
        // chance.
        assertNotEquals(app.getString(R.string.settings_third_party_none), title)
        assertEquals(title, sound.summary)

        // A result without a picked URI means silence.
        settings.onActivityResult(22, Activity.RESULT_OK, Intent())
        assertEquals("none", prefs.getString(key, null))
        assertEquals(app.getString(R.string.settings_third_party_none), sound.summary)
    }
}
