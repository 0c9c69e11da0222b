/*
 * Fills the context, preferences, remote config and analytics fields of a TimerInteractor, each
 * from its own provider. create stores the providers, and injectMembers assigns their values to an
 * instance that already exists. TimerInteractor's constructor depends on these fields before it
 * sends its first service action.
 */
package at.talranor.android.visualtimer.modules.timer.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimerInteractor_MembersInjector implements MembersInjector<TimerInteractor> {

    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<FirebaseRemoteConfig> remoteConfigProvider;
    private final Provider<FirebaseAnalytics> analyticsProvider;

    private TimerInteractor_MembersInjector(
            Provider<Context> contextProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<FirebaseRemoteConfig> remoteConfigProvider,
            Provider<FirebaseAnalytics> analyticsProvider) {

        // Each provider is checked only when $assertionsOff is false. In that case a null provider
        // stops construction with an AssertionError.
        if (!$assertionsOff && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;

        if (!$assertionsOff && preferencesProvider == null) {
            throw new AssertionError();
        }
        this.preferencesProvider = preferencesProvider;

        if (!$assertionsOff && remoteConfigProvider == null) {
            throw new AssertionError();
        }
        this.remoteConfigProvider = remoteConfigProvider;

        if (!$assertionsOff && analyticsProvider == null) {
            throw new AssertionError();
        }
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<TimerInteractor> create(
            Provider<Context> contextProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<FirebaseRemoteConfig> remoteConfigProvider,
            Provider<FirebaseAnalytics> analyticsProvider) {
        return new TimerInteractor_MembersInjector(
                contextProvider, preferencesProvider, remoteConfigProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(TimerInteractor instance) {
        // A null instance is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in provider order. If one provider's get throws, the fields after it
        // stay unset.
        instance.context = contextProvider.get();
        instance.preferences = preferencesProvider.get();
        instance.remoteConfig = remoteConfigProvider.get();
        instance.analytics = analyticsProvider.get();
    }

}
