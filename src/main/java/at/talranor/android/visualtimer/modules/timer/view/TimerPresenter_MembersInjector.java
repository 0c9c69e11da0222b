/*
 * Fills a TimerPresenter's interactor from a TimerInteractor provider. TimerPresenter's
 * constructor needs this field before it subscribes to the interactor's state.
 */
package at.talranor.android.visualtimer.modules.timer.view;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimerPresenter_MembersInjector implements MembersInjector<TimerPresenter> {

  private static final boolean $assertionsOff;

  static {
    $assertionsOff = true;
  }

  private final Provider<TimerInteractor> interactorProvider;

  private TimerPresenter_MembersInjector(Provider<TimerInteractor> interactorProvider) {  
    if (!$assertionsOff && interactorProvider == null) {
      throw new AssertionError();
    }
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<TimerPresenter> create(Provider<TimerInteractor> interactorProvider) {  
      return new TimerPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(TimerPresenter instance) {  
    // A null instance fails before the provider is asked. Every injection calls get, so whether
    // presenters share one interactor depends on the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.interactor = interactorProvider.get();
  }  
}
