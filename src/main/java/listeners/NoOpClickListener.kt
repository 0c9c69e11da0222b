package listeners

import android.content.DialogInterface

/**
 * Dialog button listener that does nothing; the dialog closes on its own.
 */
class NoOpClickListener : DialogInterface.OnClickListener {
    /**
     * Nothing to do here. The dialog dismisses itself after the button press.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
