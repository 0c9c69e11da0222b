/*
 * Connects the timer screen to CountdownService. It sends action intents to the service and
 * republishes the service's status events as a stream of CountdownServiceState, storing the
 * reported remaining time beside it. isPaused and isCountingDown test the latest published state,
 * and the getters read settings from the injected SharedPreferences.
 */
package at.talranor.android.visualtimer.modules.timer.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.TimerApplication;
import at.talranor.android.visualtimer.events.CountdownServiceStatusEvent;
import at.talranor.android.visualtimer.service.CountdownService;
import at.talranor.android.visualtimer.service.CountdownServiceState;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.subjects.BehaviorSubject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimerInteractor {

    Context context;
    SharedPreferences preferences;
    FirebaseRemoteConfig remoteConfig;
    FirebaseAnalytics analytics;

    /**
     * Holds only the latest state. Before the first status event its value is null, so isPaused
     * and isCountingDown both return false.
     */
    public BehaviorSubject<CountdownServiceState> stateSubject;
    long remainingMs;

    public TimerInteractor() {
        // Injection must come first because sendAction below uses context. Registering before the
        // status request lets a reply event reach onTimerEvent.
        TimerApplication.getAppComponent().inject(this);

        EventBus.getDefault().register(this);

        stateSubject = BehaviorSubject.create();

        sendAction("action_request_status");
    }

    public final void sendAction(String action) {
        Intent intent = new Intent(context, CountdownService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    public final String getTimerDirection() {
        // Falls back to the counter-clockwise value when no direction has been saved.
        return preferences.getString(context.getString(R.string.pref_key_timer_setting_direction), context.getString(R.string.timer_setting_direction_counter_clockwise));
    }

    public final boolean isPaused() {
        return stateSubject.getValue() != null && stateSubject.getValue().equals(CountdownServiceState.PAUSED);
    }

    public final boolean isCountingDown() {
        return stateSubject.getValue() != null && stateSubject.getValue().equals(CountdownServiceState.COUNTING_DOWN);
    }

    public final long getLastSelectedDuration() {
        return preferences.getLong("lastSelectedDuration", 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(CountdownServiceStatusEvent event) {
        // The state is published before remainingMs changes, so a subscriber that reads
        // remainingMs synchronously inside onNext still sees the previous value.
        stateSubject.onNext(event.state);
        remainingMs = event.remainingMs;
    }
}
