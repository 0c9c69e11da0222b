package at.talranor.android.visualtimer.events;

import at.talranor.android.visualtimer.modules.timer.service.CountdownServiceState;

/**
 * Sent by the countdown service when its state changes, or when asked for its status.
 */
public class CountdownServiceStatusEvent {
    /**
     * The remaining time in ms; the set duration once the countdown has ended.
     */
    public final long duration;

    /**
     * For BEEPING, status replies carry the time since zero in duration instead, as
     * CountdownService.postStatus sends it.
     */
    public final CountdownServiceState serviceState;

    public CountdownServiceStatusEvent(long duration, CountdownServiceState serviceState) {
        this.duration = duration;
        this.serviceState = serviceState;
    }
}
