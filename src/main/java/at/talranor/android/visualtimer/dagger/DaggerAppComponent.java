/*
 * Wires the application's dependency graph: a Builder carries the two modules, the constructor
 * builds every provider and members injector once, and each inject call hands the target to its
 * prebuilt injector. Module factories are wrapped in DoubleCheck, so each binding is created on
 * first request and then reused for the life of this component; for example, all TimerPresenters
 * injected through it share one TimerInteractor. Interactors, presenters, fragments and the
 * activity draw from these same cached providers, so they share one Context, SharedPreferences,
 * FirebaseRemoteConfig and FirebaseAnalytics.
 */
package at.talranor.android.visualtimer.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import at.talranor.android.visualtimer.modules.donation.DonationFragment;
import at.talranor.android.visualtimer.modules.donation.DonationFragment_MembersInjector;
import at.talranor.android.visualtimer.modules.mainscreen.MainTabActivity;
import at.talranor.android.visualtimer.modules.mainscreen.MainTabActivity_MembersInjector;
import at.talranor.android.visualtimer.modules.mainscreen.MainTabInteractor;
import at.talranor.android.visualtimer.modules.mainscreen.MainTabInteractor_MembersInjector;
import at.talranor.android.visualtimer.modules.mainscreen.MainTabPresenter;
import at.talranor.android.visualtimer.modules.mainscreen.MainTabPresenter_MembersInjector;
import at.talranor.android.visualtimer.modules.timer.view.TimerFragment;
import at.talranor.android.visualtimer.modules.timer.view.TimerFragment_MembersInjector;
import at.talranor.android.visualtimer.modules.timer.view.TimerInteractor;
import at.talranor.android.visualtimer.modules.timer.view.TimerInteractor_MembersInjector;
import at.talranor.android.visualtimer.modules.timer.view.TimerPresenter;
import at.talranor.android.visualtimer.modules.timer.view.TimerPresenter_MembersInjector;
import at.talranor.android.visualtimer.ui.TranslationContributorFragment;
import at.talranor.android.visualtimer.ui.TranslationContributorFragment_MembersInjector;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DaggerAppComponent implements AppComponent {
  private static final boolean $assertionsOff;

  private Provider<Context> provideContextProvider;

  private Provider<MainTabInteractor> provideMainTabInteractorProvider;

  private MembersInjector<MainTabPresenter> mainTabPresenterMembersInjector;

  private Provider<TimerInteractor> provideTimerInteractorProvider;

  private MembersInjector<TimerPresenter> timerPresenterMembersInjector;

  private Provider<FirebaseAnalytics> getAnalyticsTrackerProvider;

  private Provider<SharedPreferences> providesSharedPreferenceProvider;

  private Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> getRemoteConfigProvider;

  private MembersInjector<TimerInteractor> timerInteractorMembersInjector;

  private MembersInjector<MainTabInteractor> mainTabInteractorMembersInjector;

  private MembersInjector<MainTabActivity> mainTabActivityMembersInjector;

  private MembersInjector<TranslationContributorFragment>
      translationContributorFragmentMembersInjector;

  private MembersInjector<TimerFragment> timerFragmentMembersInjector;

  private MembersInjector<DonationFragment> donationFragmentMembersInjector;

  static {
    $assertionsOff = true;
  }

  /**
   * Reached only through Builder.build; all wiring happens here, so inject calls only reuse the
   * providers and injectors set up here.
   */
  private DaggerAppComponent(Builder builder) {
    assert $assertionsOff || builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must be assigned before the injector that takes it, because the
   * field's value at that moment is what gets passed; moving mainTabPresenterMembersInjector above
   * provideMainTabInteractorProvider would hand it null.
   */
  private void initialize(final Builder builder) {

    this.provideContextProvider =
        DoubleCheck.provider(BaseAppModule_ProvideContextFactory.create(builder.baseAppModule));

    this.provideMainTabInteractorProvider =
        DoubleCheck.provider(BaseAppModule_ProvideMainTabInteractorFactory.create(builder.baseAppModule));

    this.mainTabPresenterMembersInjector =
        MainTabPresenter_MembersInjector.create(provideMainTabInteractorProvider);

    // The TimerModule factory reads nothing from builder.timerModule when producing a value, since
    // provideTimerInteractor is static.
    this.provideTimerInteractorProvider =
        DoubleCheck.provider(TimerModule_ProvideTimerInteractorFactory.create(builder.timerModule));

    this.timerPresenterMembersInjector =
        TimerPresenter_MembersInjector.create(provideTimerInteractorProvider);

    this.getAnalyticsTrackerProvider =
        DoubleCheck.provider(BaseAppModule_GetAnalyticsTrackerFactory.create(builder.baseAppModule));

    this.providesSharedPreferenceProvider =
        DoubleCheck.provider(BaseAppModule_ProvidesSharedPreferenceFactory.create(builder.baseAppModule));

    this.getRemoteConfigProvider =
        DoubleCheck.provider(BaseAppModule_GetRemoteConfigFactory.create(builder.baseAppModule));

    // Needs the context, preference, remote config and analytics providers, all of which are
    // assigned above.
    this.timerInteractorMembersInjector =
        TimerInteractor_MembersInjector.create(
            provideContextProvider,
            providesSharedPreferenceProvider,
            getRemoteConfigProvider,
            getAnalyticsTrackerProvider);

    this.mainTabInteractorMembersInjector =
        MainTabInteractor_MembersInjector.create(
            provideContextProvider,
            getRemoteConfigProvider,
            providesSharedPreferenceProvider);

    this.mainTabActivityMembersInjector =
        MainTabActivity_MembersInjector.create(getRemoteConfigProvider);

    this.translationContributorFragmentMembersInjector =
        TranslationContributorFragment_MembersInjector.create(
            getAnalyticsTrackerProvider);

    this.timerFragmentMembersInjector =
        TimerFragment_MembersInjector.create(getAnalyticsTrackerProvider);

    this.donationFragmentMembersInjector =
        DonationFragment_MembersInjector.create(getAnalyticsTrackerProvider);
  }

  /**
   * Returns the cached module Context; DoubleCheck makes repeated calls return the same object.
   */
  @Override
  public Context getContext() {
    return provideContextProvider.get();

  }

  @Override
  public void inject(MainTabActivity mainTabActivity) {

    // The activity is injected from the remote config provider only.
    mainTabActivityMembersInjector.injectMembers(mainTabActivity);
  }

  @Override
  public void inject(MainTabPresenter mainTabPresenter) {

    mainTabPresenterMembersInjector.injectMembers(mainTabPresenter);
  }

  @Override
  public void inject(TimerFragment timerFragment) {

    // The fragments and the translation contributor screen receive only the shared
    // FirebaseAnalytics.
    timerFragmentMembersInjector.injectMembers(timerFragment);
  }

  @Override
  public void inject(TimerPresenter timerPresenter) {

    timerPresenterMembersInjector.injectMembers(timerPresenter);
  }

  @Override
  public void inject(TimerInteractor timerInteractor) {

    // The TimerInteractor cached for presenters is created with new in TimerModule and does not
    // pass through this injector; its context, preference, config and analytics members are set
    // only if that instance is handed here.
    timerInteractorMembersInjector.injectMembers(timerInteractor);
  }

  @Override
  public void inject(DonationFragment donationFragment) {

    donationFragmentMembersInjector.injectMembers(donationFragment);
  }

  @Override
  public void inject(
      TranslationContributorFragment translationContributorFragment) {

    translationContributorFragmentMembersInjector.injectMembers(translationContributorFragment);
  }

  @Override
  public void inject(MainTabInteractor mainTabInteractor) {

    // The same holds for the cached MainTabInteractor given to presenters.
    mainTabInteractorMembersInjector.injectMembers(mainTabInteractor);
  }

  /**
   * Fields are set directly; baseAppModule must be non-null before build because its context backs
   * the Context, analytics and preference bindings.
   */
  public static final class Builder {
    public BaseAppModule baseAppModule;

    public TimerModule timerModule;

    private Builder() {
    }

    /**
     * Each call makes a separate component with its own caches, so instances are shared only
     * within one component.
     */
    public AppComponent build() {
      return new DaggerAppComponent(this);
    }
  }
}
