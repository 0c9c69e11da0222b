// Stand-in for io.realm.RealmSchema: the model classes a migration has added to the store.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmSchema {
    final List<RealmObjectSchema> classes = new ArrayList<>();

    /** Adds a new model class; its fields follow. */
    public RealmObjectSchema create(String className) {
        // Ignores the name, while Realm names the class by it.
        RealmObjectSchema added = new RealmObjectSchema();
        classes.add(added);
        return added;
    }
}
