/*
 * Realm migration that adds an int field named selectionCount to the Timer schema.
 */
package at.talranor.android.visualtimer;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class AddSelectionCountToTimer implements RealmMigration
{
  @Override public final void migrate(DynamicRealm dynamicRealm, long oldVersion, long newVersion)
  {
    RealmSchema schema = dynamicRealm.getSchema();

    if (dynamicRealm == null || schema == null)
    {
      return;
    }

    // Only a step from schema version 0 adds the field; other old versions leave the schema
    // unchanged.
    if (oldVersion == 0)
    {
      schema.get("Timer")
            .addField("selectionCount", int.class);
    }
  }
}
