package at.talranor.android.visualtimer.dagger;

import android.content.Context;

import at.talranor.android.visualtimer.modules.donation.DonationFragment;
import at.talranor.android.visualtimer.modules.mainscreen.MainTabActivity;
import at.talranor.android.visualtimer.modules.mainscreen.MainTabInteractor;
import at.talranor.android.visualtimer.modules.mainscreen.MainTabPresenter;
import at.talranor.android.visualtimer.modules.timer.view.TimerFragment;
import at.talranor.android.visualtimer.modules.timer.view.TimerInteractor;
import at.talranor.android.visualtimer.modules.timer.view.TimerPresenter;
import at.talranor.android.visualtimer.ui.TranslationContributorFragment;

/**
 * Injection entry points; each object must be injected explicitly, since these types are not
 * constructed by the graph.
 */
public interface AppComponent
{
  /**
   * Returns the single context held by the base module.
   */
  Context getContext();

  void injectMainTabActivity(MainTabActivity mainTabActivity);

  void injectMainTabPresenter(MainTabPresenter mainTabPresenter);

  void injectTimerFragment(TimerFragment timerFragment);

  void injectTimerPresenter(TimerPresenter timerPresenter);

  void injectTimerInteractor(TimerInteractor timerInteractor);

  void injectDonationFragment(DonationFragment donationFragment);

  void injectTranslationContributorFragment(TranslationContributorFragment translationContributorFragment);

  /**
   * Gives the interactor its context, remote config and preferences.
   */
  void injectMainTabInteractor(MainTabInteractor mainTabInteractor);
}
