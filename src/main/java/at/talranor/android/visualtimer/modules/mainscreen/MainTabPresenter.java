/*
 * Chooses what the main tab view shows. On first attach it opens the timer tab unless
 * deepLinkHandled is already set, and it may show the translation contribution screen, based on
 * two stored timestamps and a remote config flag. The deep-link methods look up timers through the
 * interactor's static queries and set deepLinkHandled only when they start something.
 */
package at.talranor.android.visualtimer.modules.mainscreen;

import android.text.format.DateUtils;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.TimerApplication;
import at.talranor.android.visualtimer.data.Timer;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import javax.inject.Inject;

@InjectViewState
public class MainTabPresenter extends MvpPresenter<MainTabView> {

    @Inject
    MainTabInteractor interactor;

    /**
     * Set by tab choices and by deep links that start a timer, so a first attach after them does
     * not switch back to the timer tab.
     */
    boolean deepLinkHandled;

    public MainTabPresenter() {
        TimerApplication.getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        if (!deepLinkHandled) {
            h.selectTab(R.id.action_timer);
        }

        // show the translation contribution screen when enabled by remote config
        boolean shouldShowTranslationContribution = interactor.preferences
                .getLong("languageContributionShownAt", 0) > 0 && // was shown before
                                                            !DateUtils.isToday(interactor.preferences
                                                               .getLong("ratingDialogShownAt",
                                                                         0)) &&
                                                            interactor.remoteConfig
                                                                    .getBoolean("should_show_translation_contribution");
        // All three must hold: languageContributionShownAt above 0, ratingDialogShownAt not today,
        // and the remote flag on. On a fresh install the first read returns 0, so nothing is
        // shown, and each showing rewrites that timestamp to now.
        if (shouldShowTranslationContribution) {
            h.showTranslationContribution();
            interactor.preferences.edit().putLong("languageContributionShownAt", System
                    .currentTimeMillis()).apply();
        }
    }

    public void selectTab(int tabId) {
        deepLinkHandled = true;
        h.selectTab(tabId);
    }

    public void startTimerWithPresetId(String id) {
        Timer timer = MainTabInteractor.findTimerById(id);
        if (timer != null) {
            deepLinkHandled = true;
            h.startTimer(timer);
        }
    }

    public void startTimerWithDuration(long durationMs) {
        deepLinkHandled = true;
        h.startTimerWithDuration(durationMs);
    }

    public void startTimerWithPresetName(String name) {
        Timer timer = MainTabInteractor.findTimerByName(name);
        if (timer != null) {
            deepLinkHandled = true;
            startTimer(timer);
        }
    }

    /**
     * Passes false for startPreselectedTimer, so preset-name links and SelectTimerEvent preselect
     * the timer without autoStart.
     */
    public void startTimer(Timer timer) {
        h.selectTabWithTimer(R.id.action_timer, timer, false);
    }

}
