package com.evlanix.triggerx.preference

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.evlanix.triggerx.permission.PermissionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "triggerx_permission_status")

object TriggerXManualPermissionStatusManager {

    /**
     * Saves the user's response to a permission dialog.
     *
     * @param context The context used to reach the data store.
     * @param permission The specific permission this response is for.
     * @param hasResponded Whether the dialog was acknowledged.
     */
    suspend fun savePermissionDialogResponse(context: Context, permission: PermissionType, hasResponded: Boolean) {
        // The key is built from the enum constant's name, so each permission has its own flag.
        // Renaming a constant makes its earlier saved response unreachable.
        val key = booleanPreferencesKey("permission_dialog_shown_${permission.name}")
        context.dataStore.edit { preferences ->
            preferences[key] = hasResponded
        }
    }

    /**
     * Emits whether the dialog for [permission] was acknowledged, `false` if nothing was saved.
     */
    fun isPermissionDialogAcknowledged(context: Context, permission: PermissionType): Flow<Boolean> {
        // This must build exactly the same string as savePermissionDialogResponse. Any mismatch
        // makes this flow always emit false.
        val key = booleanPreferencesKey("permission_dialog_shown_${permission.name}")
        return context.dataStore.data
            .map { preferences -> preferences[key] ?: false }
    }
}
