// Stand-in for io.realm.RealmChangeListener: told after a commit that changed what it watches.
// A listener that only holds on to its owner may leave onChange out.
package io.realm;

public interface RealmChangeListener<T> {
    /**
     * Empty default here, while Realm's onChange is abstract.
     */
    default void onChange(T t) {
    }
}
