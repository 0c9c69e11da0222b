// Stand-in for io.realm.RealmObject: the base of the stored models; an object is managed while
// it belongs to a store.
package io.realm;

public abstract class RealmObject {
    RealmStore store;

    /** Removes this managed object from its store (inside a transaction). */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        store.remove(this);
        store = null;
    }
}
