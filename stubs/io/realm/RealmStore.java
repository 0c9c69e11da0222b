// Stand-in for Realm's database file: the objects of one configuration, kept in memory for the
// life of the process and shared by every Realm instance opened on that configuration.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RealmStore {
    private static final Map<String, RealmStore> stores = new HashMap<>();

    final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    final RealmSchema schema = new RealmSchema();
    // results that have listeners; they are told after each commit that changed them
    final List<RealmResults<?>> observed = new ArrayList<>();
    long schemaVersion;
    // counts commits, so results know when to run their query again
    long version;
    boolean inTransaction;

    /**
     * Opens the store at the configuration's path; a store written with an older schema version
     * is handed to the configuration's migration first.
     */
    static synchronized RealmStore open(RealmConfiguration config) {
        RealmStore store = stores.get(config.path);
        if (store == null) {
            store = new RealmStore();
            store.schemaVersion = config.schemaVersion;
            stores.put(config.path, store);
        } else if (store.schemaVersion < config.schemaVersion) {
            if (config.migration != null) {
                config.migration.migrate(new DynamicRealm(store), store.schemaVersion, config.schemaVersion);
            }
            store.schemaVersion = config.schemaVersion;
        }
        return store;
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void commit() {
        // Nothing here checks that a transaction is open, while Realm throws on a commit without
        // one.
        inTransaction = false;
        version++;
        for (RealmResults<?> results : new ArrayList<>(observed)) {
            // Always the main looper here; Realm tells each listener on its own thread's looper.
            post(results::deliver);
        }
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    <E extends RealmObject> E add(E object) {
        checkInTransaction();
        E managed = copyOf(object);
        managed.store = this;
        tables.computeIfAbsent(managed.getClass(), type -> new ArrayList<>()).add(managed);
        return managed;
    }

    void remove(RealmObject object) {
        checkInTransaction();
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            table.remove(object);
        }
    }

    /** A copy that belongs to no store; fields are copied one level deep. */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copyOf(E object) {
        try {
            java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : fields(object.getClass())) {
                field.set(copy, field.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    /** The model's own fields, from the class up to RealmObject. */
    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
    }

    static Object value(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a listener of these rows would see: each object and its field values. */
    static List<Object> snapshot(List<? extends RealmObject> rows) {
        List<Object> snapshot = new ArrayList<>();
        for (RealmObject row : rows) {
            List<Object> values = new ArrayList<>();
            values.add(row);
            for (Field field : fields(row.getClass())) {
                values.add(value(field, row));
            }
            snapshot.add(values);
        }
        return snapshot;
    }
}
