// Stand-in for io.realm.RealmMigration: called with the store's older schema version when a
// configuration with a newer one opens it.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
