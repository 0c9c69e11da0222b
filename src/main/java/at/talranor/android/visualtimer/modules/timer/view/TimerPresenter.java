/*
 * Drives the timer screen. It maps each service state from the interactor's stream to calls on h,
 * picks an initial duration on the first view attach, and starts, resumes or refuses a countdown.
 * showTimer sets durationMs and caption, and startOrResume sends both to CountdownService. The
 * state subscription lasts from construction until onDestroy clears it.
 */
package at.talranor.android.visualtimer.modules.timer.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.TimerApplication;
import at.talranor.android.visualtimer.service.CountdownService;
import at.talranor.android.visualtimer.utils.TimerAppUtils;

import com.arellomobile.mvp.MvpPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class TimerPresenter extends MvpPresenter<TimerView> {

    TimerInteractor interactor;

    /**
     * Null or empty marks a plain duration timer, the only kind whose duration startOrResume saves
     * as the last selected one.
     */
    String caption;
    long durationMs = 0;
    CompositeDisposable disposables;

    public TimerPresenter() {
        // Injection must precede the subscription below, which reads interactor.stateSubject.
        TimerApplication.getAppComponent().inject(this);
        disposables = new CompositeDisposable();

        disposables.add(
                interactor.stateSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(state -> {
                    switch (state) {
                        case PAUSED:
                            h.showPausedState();
                            break;
                        case COUNTING_DOWN:
                            h.hideOnboarding();
                            h.showCountingDownState();
                            h.startTimerAnimation();

                            break;
                        case FINISHED:
                            h.showFinishedState();
                            h.setDuration(durationMs);
                            h.setRunning(false);
                            break;
                        case BEEPING:
                            h.showBeepingState();
                            h.showAlarmControls();
                            break;
                    }
                }).subscribe()
        );
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Runs only while no duration is set, so a duration given through showTimer before the
        // first attach is kept.
        if (durationMs == 0) {
            long lastDuration = interactor.getLastSelectedDuration();

            boolean uselastSelectedDuration = false;
            if (lastDuration > 0) {
                boolean isShortTimer = TimerAppUtils.isShortTimerMode(interactor.context);

                long maxTime = 60000;
                // The last duration is reused only if it fits the current mode: at most 60000 ms
                // in short mode, above 60000 otherwise. For example, a stored 90000 gives 90000
                // with short mode off, but falls back to 5000 with it on.
                uselastSelectedDuration = isShortTimer && interactor.getLastSelectedDuration() <= maxTime || !isShortTimer && interactor.getLastSelectedDuration() > maxTime;
            }

            durationMs = (uselastSelectedDuration) ? lastDuration : (TimerAppUtils.isShortTimerMode(interactor.context) ? 5000 : 300000);

            h.setTimerDirection(interactor.getTimerDirection());
            h.setDuration(durationMs);
        }
    }

    public void showTimer(long durationMs, String caption, int presetColor) {
        this.durationMs = durationMs;
        this.caption = caption;

        h.hideOnboarding();

        h.setTimerDirection(interactor.getTimerDirection());
        h.setDuration(durationMs);
        h.setTimerColor(presetColor);
        h.setTimerName(caption);
    }

    @Override
    public void attachView(TimerView view) {
        super.attachView(view);

        // Runs on every attach, not just the first. It reads the default shared preferences rather
        // than the injected ones.
        view.setShowInitialTime(PreferenceManager.getDefaultSharedPreferences(interactor.context).getBoolean(interactor.context.getString(R.string.pref_key_timer_setting_show_initial_time), false));

        if (interactor.preferences.getBoolean("onboardingSeen", false)) {
            view.hideOnboarding();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        disposables.clear();
    }

    public void startOrResume() {
        // A running countdown is refused and the method returns early, so the keep-screen-on
        // setting is not reapplied on this path.
        if (interactor.isCountingDown()) {
            h.showError(R.string.error_preset_cannot_be_started_timer_running);
            return;
        } else {
            if (interactor.isPaused()) {
                interactor.sendAction("action_resume");
                // Resuming uses the remaining time from the last status event.
                h.resumeCountdown(interactor.remainingMs);
                h.showResumedState();
            } else {
                // only plain duration timers (without a preset caption) are remembered
                if (caption == null || caption.length() == 0) {
                    SharedPreferences.Editor editor = interactor.preferences.edit();
                    editor.putLong("lastSelectedDuration", durationMs);
                    // commit writes synchronously, so the duration is stored before the service
                    // starts.
                    editor.commit();
                }
                Intent intent = new Intent(interactor.context, CountdownService.class);
                intent.setAction("action_start");
                intent.putExtra("duration_ms", durationMs);
                intent.putExtra("caption", caption);
                // Starting with Android O, a service started from the background must be started
                // with startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    interactor.context.startForegroundService(intent);
                } else {
                    interactor.context.startService(intent);
                }
                // The counter reads 0 when absent, so the first start stores 1. Analytics receives
                // the count as a string user property.
                long startedCount = interactor.preferences.getLong("timerStartedCount", 0) + 1;
                interactor.analytics.setUserProperty("timerStartedCount", String.valueOf(startedCount));
                interactor.preferences.edit().putLong("timerStartedCount", startedCount).apply();
            }
        }

        h.setKeepScreenOn(interactor.preferences.getBoolean(interactor.context.getString(R.string.pref_key_timer_setting_keep_screen_on), false));
    }
}
