// Stand-in for com.google.firebase.FirebaseApp: the running application, which the Firebase
// stand-ins whose getInstance() takes no context belong to.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    /** The running application, as Android's ActivityThread knows it. */
    public static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
