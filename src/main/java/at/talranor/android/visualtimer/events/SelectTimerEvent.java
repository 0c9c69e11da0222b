package at.talranor.android.visualtimer.events;

import at.talranor.android.visualtimer.data.Timer;

/**
 * Event that's being fired when a timer should be selected in the main view
 */

public class SelectTimerEvent {
    /**
     * The timer to show; it is handed on unchanged to the presenter.
     */
    public Timer timer;

    public SelectTimerEvent(Timer timer) {
        this.timer = timer;
    }
}
