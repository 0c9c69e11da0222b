// Stand-in for Realm's generated accessor interface of the Timer model (getters and setters
// under their obfuscated names).
package io.realm;

public interface at_talranor_android_visualtimer_data_TimerRealmProxyInterface {
    void b(long duration);

    int c();

    long e();

    long h();

    int i();

    void j(String name);

    void l(long createdAt);

    String m();

    void n(int color);

    void p(String id);

    String q();

    void s(int state);
}
