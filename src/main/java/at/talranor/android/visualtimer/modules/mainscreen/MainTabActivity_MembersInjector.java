/*
 * Dagger members injector that fills MainTabActivity's remoteConfig field from a
 * FirebaseRemoteConfig provider; create wraps the provider, and injectMembers copies one value
 * from it into the field on each call.
 */
package at.talranor.android.visualtimer.modules.mainscreen;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainTabActivity_MembersInjector implements MembersInjector<MainTabActivity> {
	private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

	  private MainTabActivity_MembersInjector(Provider<FirebaseRemoteConfig> remoteConfigProvider) {
	    assert remoteConfigProvider != null;
	    this.remoteConfigProvider = remoteConfigProvider;
	  }

	  public static MembersInjector<MainTabActivity> create(
	        Provider<FirebaseRemoteConfig> remoteConfigProvider) {

	    return new MainTabActivity_MembersInjector(remoteConfigProvider);
	  }

  @Override
  public final void injectMembers(MainTabActivity instance) {
    // A null activity throws NullPointerException before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  instance.remoteConfig = remoteConfigProvider.get();
  }
}
