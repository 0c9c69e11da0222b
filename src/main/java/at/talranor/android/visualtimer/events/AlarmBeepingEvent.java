package at.talranor.android.visualtimer.events;

/**
 * Sent by the countdown service once a second while the alarm rings.
 */
public class AlarmBeepingEvent {
    /**
     * The time in ms since the countdown reached zero.
     */
    public final long duration;

    /**
     * Counts up from about 0 at the first beep, e.g. 3000 three seconds later.
     */
    public AlarmBeepingEvent(long duration) {
        this.duration = duration;
    }
}
