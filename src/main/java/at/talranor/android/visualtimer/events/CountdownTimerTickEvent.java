package at.talranor.android.visualtimer.events;

/**
 * Sent by the countdown service once a second while counting down.
 */
public class CountdownTimerTickEvent {
    /**
     * The remaining time in ms.
     */
    public final long duration;

    /**
     * Always above zero: once the time has run out, the service rings instead of ticking.
     */
    public CountdownTimerTickEvent(long duration) {
        this.duration = duration;
    }
}
