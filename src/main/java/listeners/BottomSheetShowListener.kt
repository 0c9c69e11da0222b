package listeners

import android.content.DialogInterface
import android.view.View
import at.talranor.android.visualtimer.modules.donation.DonationFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Opens the donation sheet at the full height of its content once the dialog shows.
 */
class BottomSheetShowListener(
    private val behavior: BottomSheetBehavior<View>,
    private val fragment: DonationFragment
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // The peek height is read once, when the dialog shows. Later size changes of the content
        // do not alter it.
        behavior.peekHeight = fragment.binding.root.height
    }
}
