/*
 * Drives the presets sheet opened from the main screen against the default Realm. A tap loads a
 * preset into the timer fragment and counts its use, and a long press deletes it after a
 * confirming dialog and drops its shortcut. The add screen saves a name, a colour and a keypad
 * duration, but refuses an empty name. While a countdown runs, a tap first asks, and yes cancels
 * the countdown. A dismissed sheet's results stop following the store, and the duration label
 * leaves out zero parts.
 */
package at.talranor.android.visualtimer

import android.content.pm.ShortcutManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import at.talranor.android.visualtimer.data.Timer
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.modules.presets.AddPresetFragment
import at.talranor.android.visualtimer.modules.presets.PresetListFragment
import at.talranor.android.visualtimer.modules.timer.service.CountdownServiceState
import at.talranor.android.visualtimer.modules.timer.view.DurationPickerDialog
import at.talranor.android.visualtimer.ui.SingleFragmentActivity
import io.realm.Realm
import io.realm.Sort
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

class PresetsTest : AppTest() {

    /**
     * Queried afresh on each call and snapshotted, so it reflects the latest commit and keeps its
     * indexes while it is read; the most used preset comes first.
     */
    private fun presets() = Realm.getDefaultInstance().where(Timer::class.java).sort("usageCount", Sort.DESCENDING).findAll().createSnapshot()

    /**
     * The home item opens the sheet. last() takes the newest sheet, since a test can open it more
     * than once.
     */
    private fun openPresets(activity: MainActivity): PresetListFragment {
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<PresetListFragment>().last()
    }

    /**
     * Looks only at rows the list has laid out as children, and first throws if no row shows that
     * name.
     */
    private fun PresetListFragment.row(name: String): View = binding.presetList.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.timerName)!!.text == name }
    }

    /**
     * Presses the positive button of the most recently shown alert dialog.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun aTapLoadsThePresetOnTheMainScreenClosesTheSheetAndCountsItsUse() {
        val activity = startMain()
        val sheet = openPresets(activity)
        sheet.row("Brainstorming").performClick()
        idle()

        val timer = activity.timerFragment().binding
        // 900000 ms is the sample preset's duration.
        assertEquals(900000L, timer.visualTimer.selectedDurationMs)
        assertEquals("Brainstorming", timer.timerName.text.toString())
        assertFalse(sheet.isAdded)
        // The tap raised the usage count from 0 to 1.
        assertEquals(1, presets()[0].usageCount)
    }

    @Test
    fun aLongPressDeletesAfterConfirmingAndTheEmptyStateShows() {
        // Read anew on each call, so the count before and after the deletion can be compared.
        val shortcuts = { app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.size }
        val sheet = openPresets(startMain())
        // The sample preset alone gives one dynamic shortcut.
        assertEquals(1, shortcuts())
        sheet.row("Brainstorming").performLongClick()
        confirm()

        assertEquals(0, presets().size)
        assertEquals(View.VISIBLE, sheet.binding.emptyText.visibility)
        assertEquals(0, shortcuts())
    }

    @Test
    fun addSavesNameColourAndDurationAndRefusesAnEmptyName() {
        val activity = startMain()
        // The add screen is another activity. Robolectric only records the intent that starts it,
        // so the test builds the activity from that intent.
        openPresets(activity).binding.container.performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        val screen = Robolectric.buildActivity(SingleFragmentActivity::class.java, intent).setup().get()
        val add = screen.supportFragmentManager.fragments.filterIsInstance<AddPresetFragment>().single()

        // Saving with no name keeps the store at the single sample preset, leaves the screen open
        // and explains why in a snackbar.
        shadowOf(screen).clickMenuItem(R.id.action_save)
        idle()
        assertEquals(1, presets().size)
        assertFalse(screen.isFinishing)
        val snackbar = screen.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        assertEquals(app.getString(R.string.timer_dialog_invalid_name), snackbar.text.toString())

        add.binding.timerName.setText("Tea")
        ((add.binding.colorPalette.getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        add.binding.keypadButton.performClick()
        idle()
        val keypad = screen.supportFragmentManager.findFragmentByTag("time_calculator") as DurationPickerDialog
        // The digits 1, 3 and 0 read as 00:01:30 and are stored as 90000 ms.
        listOf(keypad.binding.button1, keypad.binding.button3, keypad.binding.button0).forEach { it.performClick() }
        keypad.binding.buttonOk.performClick()
        idle()
        shadowOf(screen).clickMenuItem(R.id.action_save)
        idle()

        val tea = presets().single { it.name == "Tea" }
        assertEquals(90000L, tea.duration)
        assertEquals(app.getColor(R.color.timer_icon_color_1), tea.color)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun whileCountingDownATapAsksAndYesCancelsTheCountdown() {
        val activity = startMain()
        // This first tap needs no confirmation, because nothing is counting down yet; it loads the
        // preset the countdown will use.
        openPresets(activity).row("Brainstorming").performClick()
        idle()
        // Reopened, because the tap closed the first sheet.
        val sheet = openPresets(activity)
        // From here the clock moves only with the test, not with the dial's animation frames
        ShadowChoreographer.setPaused(true)
        activity.binding.fab.performClick()
        advance(1000)
        val viewModel = activity.timerFragment().viewModel
        // One second of clock time after the press, the countdown is running.
        assertEquals(CountdownServiceState.COUNTING_DOWN, viewModel.stateLiveData.value!!.state)

        // Now the tap asks first, and confirming must bring the timer back to WAITING.
        sheet.row("Brainstorming").performClick()
        idle()
        confirm()

        // The dialog's button handler waits behind the next frame
        advance(1000)
        assertEquals(CountdownServiceState.WAITING, viewModel.stateLiveData.value!!.state)
    }

    @Test
    fun aClosedSheetHearsNoMoreOfLaterChanges() {
        val sheet = openPresets(startMain())
        // Captured while the sheet is open, so it can be watched after the dismissal.
        val results = sheet.presetViewModel.results
        sheet.dismiss()
        idle()
        var told = 0
        // If the live data holds a value, observeForever hands it over at once. The later commit
        // must add no further call, which leaves the count at one.
        results.observeForever { told++ }

        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        realm.copyToRealm(Timer(0, 60000L, "Tea"))
        realm.commitTransaction()
        idle()
        assertEquals(1, told)
    }

    @Test
    fun theDurationLabelNamesHoursMinutesAndSecondsLeavingOutZeroParts() {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        // 3903000 ms is 3903 s = 3600 + 5 × 60 + 3, so 1 h 5 min 3 sec.
        realm.copyToRealm(Timer(0, 3903000L, "Long"))
        // 3603000 ms is 1 h, 0 min and 3 s, and the zero minutes are left out of the label.
        realm.copyToRealm(Timer(0, 3603000L, "No minutes"))
        realm.commitTransaction()
        // The presets are committed before the main screen starts, so the sheet lists them as soon
        // as it opens.
        val sheet = openPresets(startMain())

        fun label(name: String) = sheet.row(name).findViewById<TextView>(R.id.durationView)!!.text.toString()
        assertEquals("1 h 5 min 3 sec", label("Long"))
        assertEquals("1 h 3 sec", label("No minutes"))
    }
}
