package at.talranor.android.visualtimer.events;

/**
 * This event indicates that a countdown-timer has reached zero.
 */
public class CountdownTimerAlarmEvent {

}
