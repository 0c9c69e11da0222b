/*
 * Realm migration that creates the TimerHistory table with fields matching the TimerHistory model.
 * The boxed Long makes durationMs nullable, and the primitive long makes doneAt required.
 */
package at.talranor.android.visualtimer.data.migrations

import io.realm.DynamicRealm
import io.realm.RealmMigration

class AddHistory(): RealmMigration {


    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema

        if(schema != null) {
            // Only an upgrade from schema version 1 is handled; any other oldVersion leaves the
            // schema untouched.
            if (oldVersion == 1L) {
                schema.create("TimerHistory").addField("durationMs", Long::class.javaObjectType)
                        .addField("presetId", String::class.java)
                        .addField("doneAt", Long::class.javaPrimitiveType)
            }
        }
    }

}
