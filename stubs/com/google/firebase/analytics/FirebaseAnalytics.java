// Stand-in for Firebase Analytics: sends nothing, keeps what it is told (events with their
// parameters, user properties, screens) for the running application.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public final List<Event> events = new ArrayList<>();
    public final Map<String, String> userProperties = new LinkedHashMap<>();
    public final List<String> screens = new ArrayList<>();
    private final Context app;

    private FirebaseAnalytics(Context app) {
        this.app = app;
    }

    /** One instance per application. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        // A null value is stored here under its name, whereas Firebase Analytics removes a user
        // property that is set to null.
        userProperties.put(name, value);
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params));
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        // Only the screen name is kept and the activity and class override are ignored, whereas
        // Firebase also records a screen class, by default the activity's.
        screens.add(screenName);
    }
}
