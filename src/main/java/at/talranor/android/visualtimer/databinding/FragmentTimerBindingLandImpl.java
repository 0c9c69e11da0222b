/*
 * Passes all six views unchanged to FragmentTimerBindingImpl, so the landscape layout is bound
 * with the same fields and behaviour as its parent. It adds no state or logic of its own.
 */
package at.talranor.android.visualtimer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import at.talranor.android.visualtimer.modules.timer.view.VisualTimerView;

/**
 * Landscape variant of fragment_timer; its views take the same slots as in portrait.
 */
public class FragmentTimerBindingLandImpl extends FragmentTimerBindingImpl {

    public FragmentTimerBindingLandImpl(View root, TextView digitalTime, TextView durationCountdownText, AppCompatImageView onboardingIcon,
            TextView onboardingText, AppCompatTextView timerName, VisualTimerView visualTimer) {
        super(root, digitalTime, durationCountdownText, onboardingIcon, onboardingText, timerName, visualTimer);
    }
}
