/*
 * Dagger members injector that sets DonationFragment's analytics field from a FirebaseAnalytics
 * provider; create wraps the provider, and injectMembers reads it on every call.
 */
package at.talranor.android.visualtimer.modules.donation;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DonationFragment_MembersInjector implements MembersInjector<DonationFragment> {
	private final Provider<FirebaseAnalytics> analyticsProvider;

	  private DonationFragment_MembersInjector(Provider<FirebaseAnalytics> analyticsProvider) {
	    assert analyticsProvider != null;
	    this.analyticsProvider = analyticsProvider;
	  }

	  public static MembersInjector<DonationFragment> create(
	        Provider<FirebaseAnalytics> analyticsProvider) {

	    return new DonationFragment_MembersInjector(analyticsProvider);
	  }

  @Override
  public final void injectMembers(DonationFragment instance) {
    // A null target fails at once with a NullPointerException, before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  instance.analytics = analyticsProvider.get();
  }
}
