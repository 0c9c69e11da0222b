/*
 * Click handler for one keypad digit that appends it to the picker's accumulated digits, then
 * refreshes the picker's display.
 */
package app.timer.listeners;

import android.view.View;

import at.talranor.android.visualtimer.modules.timer.view.DurationPickerDialog;

public final class KeypadClickListener implements View.OnClickListener {
	public final DurationPickerDialog picker;
	public final int digit;

	public KeypadClickListener(final DurationPickerDialog picker, final int digit) {
		this.picker = picker;
		this.digit = digit;
	}

	// UI event handlers

	@Override public final void onClick(final View view) {
		// Appends the digit in the lowest place, so digits 12 followed by key 5 gives 125.
		picker.digits = (10 * picker.digits) + digit;
		picker.updateDisplay();
	}
}
