// Stand-in for Firebase Crashlytics: sends nothing, keeps the log lines of the running application.
package com.google.firebase.crashlytics;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    public final List<String> logs = new ArrayList<>();
    private final Context app;

    private FirebaseCrashlytics(Context app) {
        this.app = app;
    }

    /** One instance per application. */
    public static synchronized FirebaseCrashlytics getInstance() {
        Context app = FirebaseApp.applicationContext();
        // Unlike Firebase, a new application starts with empty logs.
        if (instance == null || instance.app != app) {
            instance = new FirebaseCrashlytics(app);
        }
        return instance;
    }

    public void log(String message) {
        logs.add(message);
    }
}
