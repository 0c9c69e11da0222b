/*
 * Opens the donation bottom sheet over the main screen and requires its three product buttons to
 * be shown and enabled. Clicking the middle one must show a dialog with the donation error message
 * and log a donation_purchase_error analytics event.
 */
package at.talranor.android.visualtimer

import android.widget.TextView
import at.talranor.android.visualtimer.modules.donation.DonationFragment
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class DonationTest : AppTest() {

    @Test
    fun theSheetEnablesItsThreeProductsAndReportsTheStoresRefusal() {
        val sheet = DonationFragment()
        sheet.show(startMain().supportFragmentManager, "donation")
        idle()

        val buttons = with(sheet.binding) { listOf(donationA, donationB, donationC) }
        assertTrue(buttons.all { it.isShown && it.isEnabled })

        buttons[1].performClick()
        idle()
        // The error is the most recently shown dialog, and its text sits in the platform message
        // view.
        val error = ShadowDialog.getLatestDialog()
        assertTrue(error.isShowing)
        assertEquals(app.getString(R.string.texts__donation_dialog_error_message),
            error.findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(FirebaseAnalytics.getInstance(app).events.any { it.name == "donation_purchase_error" })
    }
}
