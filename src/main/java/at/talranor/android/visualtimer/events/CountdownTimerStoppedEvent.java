package at.talranor.android.visualtimer.events;

/**
 * This event indicates that a countdown-timer has been stopped.
 */
public class CountdownTimerStoppedEvent {

}
