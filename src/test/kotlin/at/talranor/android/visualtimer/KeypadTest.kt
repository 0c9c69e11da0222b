/*
 * Opens the duration keypad from the main screen and drives it digit by digit. Typed digits fill
 * an HH:MM:SS display from the right, and OK starts a countdown of that length and closes the
 * keypad. Minutes or seconds of 60 or more are refused with a toast and start nothing. Delete
 * drops the last digit, and reset clears them all.
 */
package at.talranor.android.visualtimer

import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.modules.timer.view.DurationPickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class KeypadTest : AppTest() {

    /**
     * The keypad is a dialog fragment, found by its tag once the click's queued work has run.
     */
    private fun openKeypad(activity: MainActivity): DurationPickerDialog {
        activity.binding.secondaryButtons.numericInputButton.performClick()
        idle()
        return activity.supportFragmentManager.findFragmentByTag("time_calculator") as DurationPickerDialog
    }

    /**
     * Each character minus '0' indexes the ten buttons, so only the digits 0 to 9 may be passed.
     */
    private fun DurationPickerDialog.type(digits: String) = digits.forEach { digit ->
        val buttons = with(binding) { listOf(button0, button1, button2, button3, button4, button5, button6, button7, button8, button9) }
        buttons[digit - '0'].performClick()
    }

    @Test
    fun typedDurationStartsThatCountdown() {
        val activity = startMain()
        val keypad = openKeypad(activity)

        // "130" reads as 1 minute 30 seconds, which is 90 s, the 90000 ms countdown expected
        // below.
        keypad.type("130")
        assertEquals("00:01:30", keypad.binding.durationText.text.toString())
        keypad.binding.buttonOk.performClick()
        idle()

        assertEquals(listOf(90000L), startedCountdowns())
        assertFalse(keypad.isAdded)
    }

    @Test
    fun digitsReadAsSecondsMinutesAndHoursAndImpossibleEntriesAreRefused() {
        val keypad = openKeypad(startMain())

        // "175" puts 75 in the seconds place, so OK is refused even though the display keeps
        // 00:01:75.
        keypad.type("175")
        keypad.binding.buttonOk.performClick()
        idle()
        assertEquals("Invalid duration. Minutes and seconds must be less than 60.", ShadowToast.getTextOfLatestToast())
        assertEquals("00:01:75", keypad.binding.durationText.text.toString())
        assertEquals(emptyList<Long>(), startedCountdowns())

        keypad.binding.buttonDelete.performClick()
        // Delete removes the last typed digit, so 175 becomes 17.
        assertEquals(17, keypad.digits)
        keypad.binding.buttonReset.performClick()
        assertEquals(0, keypad.digits)

        keypad.type("5959")
        // 59 minutes 59 seconds gives 59 × 60 + 59 = 3599.
        assertEquals(3599L, keypad.durationSeconds)
        keypad.binding.buttonReset.performClick()
        keypad.type("235959")
        assertEquals("23:59:59", keypad.binding.durationText.text.toString())
        keypad.binding.buttonReset.performClick()
        keypad.type("240000")
        // 24:00:00 yields a length of zero, while 23:59:59 is still accepted and shown as typed.
        assertEquals(0L, keypad.durationSeconds)
    }
}
