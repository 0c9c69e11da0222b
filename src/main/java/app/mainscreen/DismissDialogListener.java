/*
 * Dialog button listener that dismisses its dialog, whichever button id was clicked.
 */
package app.mainscreen;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
