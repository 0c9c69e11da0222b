/*
 * Dependency graph contract: exposes the application Context and declares one member-injection
 * method per consumer class, each filling that object's injected members from shared bindings.
 */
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

public interface AppComponent
{
  /**
   * The implementation returns the same Context held by the app module for the component's
   * lifetime.
   */
  Context getContext();

  /**
   * Callers must invoke the matching inject before using the object's injected members.
   */
  void inject(MainTabActivity mainTabActivity);

  void inject(MainTabPresenter mainTabPresenter);

  void inject(TimerFragment timerFragment);

  void inject(TimerPresenter timerPresenter);

  void inject(TimerInteractor timerInteractor);

  void inject(DonationFragment donationFragment);

  void inject(TranslationContributorFragment translationContributorFragment);

  void inject(MainTabInteractor mainTabInteractor);
}
