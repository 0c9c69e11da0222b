package at.talranor.android.visualtimer.data.migrations

import io.realm.DynamicRealm
import io.realm.RealmMigration

class AddHistory(): RealmMigration {


    override fun a(realm: DynamicRealm, oldVersion: Long) {
        val schema = realm.schema

        if(schema != null) {
            // Runs only when upgrading from schema version 1, so other starting versions get no
            // history table from this step.
            if (oldVersion == 1L) {
                // The boxed Long makes durationMs nullable, while the primitive type makes doneAt
                // required, matching the model's field types.
                schema.a().a("durationMs", Long::class.javaObjectType)
                        .a("presetId", String::class.java)
                        .a("doneAt", Long::class.javaPrimitiveType)
            }
        }
    }

}
