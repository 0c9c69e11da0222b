/*
 * Holds injected preferences, context and remote config for use by the presenter, and offers
 * static Timer lookups in the default Realm: by id with Case.SENSITIVE and by name with
 * Case.INSENSITIVE.
 */
package at.talranor.android.visualtimer.modules.mainscreen;

import android.content.Context;
import android.content.SharedPreferences;

import at.talranor.android.visualtimer.TimerApplication;
import at.talranor.android.visualtimer.data.Timer;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.realm.Case;
import io.realm.Realm;

import javax.inject.Inject;

public class MainTabInteractor {

	@Inject
	SharedPreferences preferences;
    @Inject
    Context context;
    @Inject
    FirebaseRemoteConfig remoteConfig;

	public MainTabInteractor() {
		// The fields are filled from the app component as soon as an instance is built.
		TimerApplication.getAppComponent().inject(this);
	}

    /**
     * The presenter's callers treat a null result as no match.
     */
    public static Timer findTimerById(String id) {
        return Realm.getDefaultInstance().where(Timer.class)
                .a("id", id, Case.SENSITIVE)
                .b();
    }

    public static Timer findTimerByName(String name) {
        return Realm.getDefaultInstance().where(Timer.class)
                .b("name", name, Case.INSENSITIVE)
                .b();
    }
}
