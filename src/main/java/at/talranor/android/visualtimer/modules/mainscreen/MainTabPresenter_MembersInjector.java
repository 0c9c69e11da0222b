/*
 * Dagger members injector that sets MainTabPresenter's interactor field from a MainTabInteractor
 * provider. onFirstViewAttach reads interactor, so the field must be injected before the view
 * first attaches.
 */
package at.talranor.android.visualtimer.modules.mainscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainTabPresenter_MembersInjector implements MembersInjector<MainTabPresenter> {
	private final Provider<MainTabInteractor> interactorProvider;

	  private MainTabPresenter_MembersInjector(Provider<MainTabInteractor> interactorProvider) {
	    assert interactorProvider != null;
	    this.interactorProvider = interactorProvider;
	  }

	  public static MembersInjector<MainTabPresenter> create(
	        Provider<MainTabInteractor> interactorProvider) {

	    return new MainTabPresenter_MembersInjector(interactorProvider);
	  }

  @Override
  public final void injectMembers(MainTabPresenter instance) {
    // A null presenter throws NullPointerException before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  instance.interactor = interactorProvider.get();
  }
}
