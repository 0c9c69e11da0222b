/*
 * Preference that shows an integer percentage on a SeekBar. While the user drags,
 * onProgressChanged updates progress and the summary. Releasing the bar calls updateProgress,
 * which persists the value. onSetInitialValue takes the starting value from storage or from the
 * XML default. onBindViewHolder pushes progress back into the bar each time the row is bound.
 */
package at.talranor.android.visualtimer.modules.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import at.talranor.android.visualtimer.R;

/**
 * The SeekBarPreference is a custom Preference.
 *
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
	public int progress;
	public SeekBar seekBar;

	public SeekBarPreference(final Context context) {
		this(context, null, 0);
	}

	public SeekBarPreference(final Context context, final AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public SeekBarPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr, 0);

		// layout resource of this preference
		setLayoutResource(R.layout.preference_seekbar_settings);
	}

	/**
	 * Also reached from onSetInitialValue. The equality check skips redundant summary updates; a
	 * value of 40 shows "40%".
	 */
	public final void updateProgress(final int newValue) {
		// The value is persisted only when shouldPersist() allows it. The summary updates regardless.
		if (shouldPersist()) {
			persistInt(newValue);
		}
		if (newValue != progress) {
			progress = newValue;
			setSummary(progress + "%");
		}
	}

	@Override
	public final void onBindViewHolder(final PreferenceViewHolder preferenceViewHolder) {
		super.onBindViewHolder(preferenceViewHolder);

		seekBar = (SeekBar) preferenceViewHolder.findViewById(R.id.seekbar);
		seekBar.setProgress(progress);
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Ignores programmatic changes, such as the setProgress call made during binding.
		if (!fromUser)
			return;

		this.progress = progress;

		setSummary(this.progress + "%");
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// notifyChanged() runs first, then updateProgress persists the value once the drag ends
		// rather than on every step.
		notifyChanged();

		updateProgress(progress);
	}

	@Override
	public final Object onGetDefaultValue(final TypedArray typedArray, final int index) {
		// An absent default attribute yields 0.
		return typedArray.getInt(index, 0);
	}

	@Override
	public final void onSetInitialValue(final boolean restorePersistedValue, final Object defaultValue) {
		// When restoring, the current progress is the fallback if nothing is stored. Otherwise
		// defaultValue must be an Integer, which is what onGetDefaultValue returns.
		final int value =
				restorePersistedValue ? getPersistedInt(progress) : (Integer) defaultValue;

		updateProgress(value);
	}
}
