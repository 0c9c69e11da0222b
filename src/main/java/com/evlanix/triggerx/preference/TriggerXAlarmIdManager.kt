/*
 * Keeps a persisted set of alarm IDs, stored as decimal strings under one key in a preferences
 * DataStore. Each writer reads the current set inside an edit block and writes back a new set, so
 * an update applies atomically, and getAlarmIds emits an empty set while nothing is stored.
 */
package com.evlanix.triggerx.preference

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "triggerx_alarm_ids")

object TriggerXAlarmIdManager {
    private val ALARM_IDS = stringSetPreferencesKey("alarm_ids")

    suspend fun saveAlarmId(context: Context, alarmId: Int) {
        context.dataStore.edit { prefs ->
            val current = prefs[ALARM_IDS] ?: emptySet()
            // Set union drops duplicates, so saving 5 twice still leaves {"5"}.
            prefs[ALARM_IDS] = current + alarmId.toString()
        }
    }

    fun getAlarmIds(context: Context): Flow<Set<String>> =
        context.dataStore.data.map { it[ALARM_IDS] ?: emptySet() }

    suspend fun removeAlarmId(context: Context, alarmId: Int) {
        context.dataStore.edit { prefs ->
            val current = prefs[ALARM_IDS] ?: emptySet()
            // When the ID is absent, nothing is written and the stored set stays as it was.
            if (current.contains(alarmId.toString())) {
                prefs[ALARM_IDS] = current - alarmId.toString()
            }
        }
    }

    suspend fun clearAllAlarmIds(context: Context) {
        // Removing the key makes getAlarmIds emit an empty set again.
        context.dataStore.edit { prefs ->
            prefs.remove(ALARM_IDS)
        }
    }
}
