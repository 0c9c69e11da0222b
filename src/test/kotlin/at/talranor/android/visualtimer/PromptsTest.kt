/*
 * Checks which dialogs and sheets the main screen shows and when, with their progress kept in the
 * default shared preferences. The update dialog appears on a new install only, and the translation
 * sheet appears once, on the start after a timer was started. Finished countdowns bring a review
 * request first, then a battery question until it is postponed. The notification permission is
 * requested through Dexter's screen at start.
 */
package at.talranor.android.visualtimer

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.modules.translationcontribution.TranslationContributorFragment
import com.karumi.dexter.Dexter
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PromptsTest : AppTest() {

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * Null when the dialog has no platform message view.
     */
    private fun Dialog.message() = findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Runs a one-second countdown to its end and stops the alarm: the timer is FINISHED. */
    private fun finishCountdown(activity: MainActivity) {
        // A 1000 ms countdown. 1500 ms of clock moves past its end, and the button press then
        // stops the alarm.
        activity.binding.viewModel!!.start(1000, null, null, null)
        advance(1500)
        activity.binding.fab.performClick()
        advance(0)
    }

    @Test
    fun theUpdateDialogShowsOnANewInstallOnly() {
        startMain()
        assertEquals(app.getString(R.string.update_dialog_body), ShadowDialog.getLatestDialog().message())

        // A second start in the same test is no longer a new install, so no dialog is added.
        val shown = ShadowDialog.getShownDialogs().size
        startMain()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun theTranslationSheetShowsOnceATimerWasStarted() {
        val first = startMain()
        // Not shown on a first start, before any timer has been started.
        assertNull(first.supportFragmentManager.findFragmentByTag("translationContribution"))
        first.binding.viewModel!!.start(60000, null, null, null)
        // The one-minute countdown's service intents are delivered before the next start.
        deliverServiceIntents()

        val next = startMain()
        val sheet = next.supportFragmentManager.findFragmentByTag("translationContribution") as TranslationContributorFragment
        // A third start shows no sheet again, so it appears only once.
        assertNull(startMain().supportFragmentManager.findFragmentByTag("translationContribution"))

        // Region-tagged codes (ZH-rCN, PT-BR) show as language names, each told apart
        sheet.requireView().findViewById<View>(R.id.translationContributorInfoTextLanguagesSecond).performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        val languages = (0 until list.count).map { list.getItem(it).toString() }
        // There are as many distinct names as codes, so no two codes share a name.
        assertEquals(TranslationContributorFragment.languageCodesSecond.size, languages.toSet().size)
        assertTrue(languages.none { it.contains("-") })
    }

    @Test
    fun aFinishedTimerAsksForAReviewFirstThenTheBatteryQuestionUntilPostponed() {
        val activity = startMain()
        finishCountdown(activity)
        // The review request stores when it was shown, yet the latest dialog is still the update
        // dialog from the start.
        assertNotEquals(0L, prefs.getLong("ratingDialogShownAt", 0L))
        assertEquals(app.getString(R.string.update_dialog_body), ShadowDialog.getLatestDialog().message())

        finishCountdown(activity)
        val battery = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.battery_dialog_message), battery.message())
        // Pressing the negative button stores the postponement.
        battery.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(prefs.getBoolean("battery_optimization_postponed", false))

        finishCountdown(activity)
        // The third finish shows no new dialog, and the latest one is still the same battery
        // dialog.
        assertEquals(battery, ShadowDialog.getLatestDialog())
    }

    @Test
    fun theNotificationPermissionIsRequestedAtStart() {
        // Dexter keeps one request open per process until its screen ends; start afresh.
        Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        startMain()
        // Takes started intents until the first one aimed at DexterActivity. The sequence ends at
        // the first null, so first throws if none matches.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == DexterActivity::class.java.name }
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, intent).setup()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(dexter.get()).lastRequestedPermission.requestedPermissions.toList())
        dexter.destroy()
    }
}
