/*
 * Timer record stored through Realm: plain public fields hold the data, and the
 * realmGet$/realmSet$ methods of the proxy interface read and write those fields directly. The
 * three-argument constructor gives a new record a random id and a creation time.
 */
package at.talranor.android.visualtimer.data;

import io.realm.RealmObject;
import io.realm.at_talranor_android_visualtimer_data_TimerRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class Timer extends RealmObject implements at_talranor_android_visualtimer_data_TimerRealmProxyInterface {

    /**
     * A random UUID string when built with the three-argument constructor; null after the
     * no-argument one until it is set.
     */
    public String id;

    public long duration;

    public int color;

    public String name;

    /**
     * System.currentTimeMillis() at construction with the three-argument constructor, otherwise 0
     * until it is set.
     */
    public long createdAt;

    public int state;

    public int usageCount;

    /**
     * Realm needs a no-argument constructor; proxy subclasses run realm$injectObjectContext() first.
     */
    public Timer() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Timer(int color, long duration, String name) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Context injection runs before these writes; state and usageCount are not assigned here
        // and stay 0.
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.duration = duration;
        this.color = color;
        this.createdAt = System.currentTimeMillis();
    }

    /**
     * Each accessor is a bare field read or write with no checks, so any value, including null for
     * the strings, is stored as given.
     */
    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public int realmGet$color() {
        return color;
    }

    @Override
    public long realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$createdAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$color(int color) {
        this.color = color;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$state(int state) {
        this.state = state;
    }
}
