// Stand-in for io.realm.Realm: an instance opened on a configuration's in-memory store, with
// transactions, copies in and out of the store, and queries.
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Realm {
    static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Stores go under the context's files folder. */
    public static void init(Context context) {
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(RealmStore.open(defaultConfiguration));
    }

    /** No objects of any class. */
    public boolean isEmpty() {
        for (List<RealmObject> table : store.tables.values()) {
            if (!table.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public void beginTransaction() {
        store.inTransaction = true;
    }

    /** Results that changed are told on the main looper. */
    public void commitTransaction() {
        store.commit();
    }

    /** The store lives as long as the process, so closing an instance frees nothing. */
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(store, type);
    }

    /** Stores a copy of the object and returns that managed copy. */
    public <E extends RealmObject> E copyToRealm(E object) {
        return store.add(object);
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(store.add(object));
        }
        return managed;
    }

    /** A detached copy: later changes to it do not reach the store. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        return RealmStore.copyOf(object);
    }
}
