// Stand-in for io.realm.Realm: an instance opened on a configuration's in-memory store, with
// transactions, copies in and out of the store, and queries.
package io.realm;

import android.content.Context;

import at.talranor.android.visualtimer.data.Timer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm {
    static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** init: stores go under the context's files folder. */
    public static void o(Context context) {
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(RealmStore.open(defaultConfiguration));
    }

    /** getDefaultInstance. */
    public static Realm n() {
        return getDefaultInstance();
    }

    /** isEmpty: no objects of any class. */
    public boolean p() {
        for (List<RealmObject> table : store.tables.values()) {
            if (!table.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** beginTransaction. */
    public void j() {
        store.inTransaction = true;
    }

    /** commitTransaction: results that changed are told on the main looper. */
    public void k() {
        store.commit();
    }

    /** The store lives as long as the process, so closing an instance frees nothing. */
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(store, type);
    }

    /** where(Timer.class). */
    public RealmQuery<Timer> q() {
        return where(Timer.class);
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

    /** copyOrUpdate of one object; the cache maps objects already copied to their managed copy. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E m(E object, Map<RealmObject, RealmObject> cache, Set<Object> flags) {
        RealmObject managed = cache.get(object);
        if (managed == null) {
            managed = store.add(object);
            cache.put(object, managed);
        }
        return (E) managed;
    }

    /** A detached copy: later changes to it do not reach the store. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        return RealmStore.copyOf(object);
    }
}
