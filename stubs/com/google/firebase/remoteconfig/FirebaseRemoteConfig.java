// Stand-in for Firebase Remote Config: there is no server, so the values are the defaults read
// from the XML the app hands it (<defaultsMap><entry><key/><value/></entry>...).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Context app;
    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig(Context app) {
        this.app = app;
    }

    /** One instance per application. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context app = FirebaseApp.applicationContext();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(int xmlResId) {
        try (XmlResourceParser parser = app.getResources().getXml(xmlResId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        // Entries are added to any defaults set earlier, whereas Firebase replaces
                        // all its defaults with those of the new XML.
                        defaults.put(key, value != null ? value : "");
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    /** Completes at once: no values are fetched, the defaults stay in force. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, gives true here, whereas Firebase also reads values
        // such as "1", "yes" or "on" as true.
        return Boolean.parseBoolean(getString(key));
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
