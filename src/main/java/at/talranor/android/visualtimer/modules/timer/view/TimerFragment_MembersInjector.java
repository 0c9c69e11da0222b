/*
 * Fills the analytics field of a TimerFragment from a FirebaseAnalytics provider: create wraps the
 * provider, and injectMembers assigns its value to a fragment that already exists.
 */
package at.talranor.android.visualtimer.modules.timer.view;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimerFragment_MembersInjector implements MembersInjector<TimerFragment> {

    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private final Provider<FirebaseAnalytics> analyticsProvider;

    private TimerFragment_MembersInjector(Provider<FirebaseAnalytics> analyticsProvider) {
        if (!$assertionsOff && analyticsProvider == null) {
            throw new AssertionError();
        }
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<TimerFragment> create(Provider<FirebaseAnalytics> analyticsProvider) {
        return new TimerFragment_MembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(TimerFragment instance) {
        // A null fragment fails at once with a message. Otherwise get is called on every
        // injection, so whether fragments share one analytics object depends on the provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.analytics = analyticsProvider.get();
        }
    }
}
