// Stand-in for io.realm.internal.RealmObjectProxy, the interface of Realm's generated proxy
// classes; plain model objects never implement it.
package io.realm.internal;

/**
 * Realm's interface also declares realmGet$proxyState.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
