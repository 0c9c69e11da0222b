/*
 * Adapts an AppCompatDialog to KeyEventDispatcher.Component by passing each key event to the
 * dialog's superDispatchKeyEvent and returning whether it was handled.
 */
package keydispatch;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.KeyEventDispatcher;

public final class DialogKeyDispatcher implements KeyEventDispatcher.Component {
	public final AppCompatDialog dialog;

	public DialogKeyDispatcher(final AppCompatDialog dialog) {
		this.dialog = dialog;
	}

	@Override public final boolean superDispatchKeyEvent(KeyEvent event) {
		return dialog.superDispatchKeyEvent(event);
	}
}
