/*
 * Dagger members injector for MainTabInteractor: create stores three providers, and injectMembers
 * reads each of them once per call and writes context, remoteConfig and preferences into the
 * target's fields.
 */
package at.talranor.android.visualtimer.modules.mainscreen;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainTabInteractor_MembersInjector implements MembersInjector<MainTabInteractor> {
	private final Provider<Context> contextProvider;

	  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

	  private final Provider<SharedPreferences> preferencesProvider;

	  private MainTabInteractor_MembersInjector(
	        Provider<Context> contextProvider,
	        Provider<FirebaseRemoteConfig> remoteConfigProvider,
	        Provider<SharedPreferences> preferencesProvider) {
	    // assert runs only when assertions are enabled, so otherwise a null provider shows up
	    // later as a NullPointerException inside injectMembers.
	    assert contextProvider != null;
	    this.contextProvider = contextProvider;
	    assert remoteConfigProvider != null;
	    this.remoteConfigProvider = remoteConfigProvider;
	    assert preferencesProvider != null;
	    this.preferencesProvider = preferencesProvider;
	  }

	  public static MembersInjector<MainTabInteractor> create(
	        Provider<Context> contextProvider,
	        Provider<FirebaseRemoteConfig> remoteConfigProvider,
	        Provider<SharedPreferences> preferencesProvider) {

	    return new MainTabInteractor_MembersInjector(
	        contextProvider, remoteConfigProvider, preferencesProvider);
	  }

  @Override
  public final void injectMembers(MainTabInteractor instance) {
    // A null target throws before any provider is read, so no field is left half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  instance.context = contextProvider.get();
  instance.remoteConfig = remoteConfigProvider.get();
  instance.preferences = preferencesProvider.get();
  }
}
