package at.talranor.android.visualtimer.databinding;

import android.view.View;

/**
 * Landscape variant of timer_secondary_buttons; its views take the same slots as in portrait.
 */
public class TimerSecondaryButtonsBindingLandImpl extends TimerSecondaryButtonsBindingImpl {

    /**
     * Hands the landscape layout's views to the portrait binding, which binds them by slot.
     */
    public TimerSecondaryButtonsBindingLandImpl(View[] root) {
        super(root);
    }
}
