// Stand-in for Realm's generated accessor interface of the Timer model (a getter and a setter
// per field).
package io.realm;

public interface at_talranor_android_visualtimer_data_TimerRealmProxyInterface {
    void realmSet$duration(long duration);

    int realmGet$color();

    long realmGet$createdAt();

    long realmGet$duration();

    int realmGet$state();

    void realmSet$name(String name);

    void realmSet$createdAt(long createdAt);

    String realmGet$id();

    void realmSet$color(int color);

    void realmSet$id(String id);

    String realmGet$name();

    void realmSet$state(int state);
}
