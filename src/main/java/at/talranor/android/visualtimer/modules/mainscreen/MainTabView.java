/*
 * Commands the main tab screen accepts: tab selection, starting a timer from a Timer or from a
 * millisecond duration, and showing the translation contribution screen.
 */
package at.talranor.android.visualtimer.modules.mainscreen;

import android.support.annotation.IdRes;

import at.talranor.android.visualtimer.data.Timer;

import com.arellomobile.mvp.MvpView;

public interface MainTabView extends MvpView {
    void selectTab(@IdRes int tabId);

    void startTimer(Timer timer);

    void selectTabWithTimer(@IdRes int tabId, Timer timer, boolean startPreselectedTimer);

    void startTimerWithDuration(long durationMs);

    void showTranslationContribution();
}
