/*
 * Touch listener that asks the main activity to update immersive mode, passing true, on every
 * touch event.
 */
package app.mainscreen;

import android.view.MotionEvent;
import android.view.View;

import at.talranor.android.visualtimer.modules.mainscreen.MainActivity;

public final class MainTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.updateImmersiveMode(true);
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
