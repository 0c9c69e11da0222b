package app.mainscreen;

import android.content.DialogInterface;

import at.talranor.android.visualtimer.modules.mainscreen.MainActivity;

/**
 * Dialog button listener whose only effect is to dismiss the dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener() {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        int i = MainActivity.INITIAL_STATE;
        dialog.dismiss();
    }
}
