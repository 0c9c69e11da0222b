// Stand-in for io.realm.RealmObjectSchema: one model class of the schema, its fields and types.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    final Map<String, Class<?>> fields = new LinkedHashMap<>();

    /** A field of the given type (a boxed type is nullable, a primitive required). */
    public RealmObjectSchema addField(String name, Class<?> type) {
        // A repeated name overwrites here, while Realm throws.
        fields.put(name, type);
        return this;
    }
}
