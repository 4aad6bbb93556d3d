/*
 * Persists two boolean flags in the shared settings Preferences DataStore, each with a suspend
 * setter that writes through edit and a suspend getter that reads the first emitted snapshot.
 * Getters return false for any key never written. Every call must run inside a coroutine, and each
 * takes a Context only to reach dataStore.
 */
package com.daldalin.sampoornaharipath.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

/**
 * The app's one Preferences DataStore, which PreferenceManager reads and writes.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

object PreferenceManager {
    private val SHOW_ADS_KEY = booleanPreferencesKey("show_ads")
    private val SHOW_INT_ADS_KEY = booleanPreferencesKey("show_int_ads")

    // Writes the show_ads key, the same key that isRewardedAddLoaded reads back.
    suspend fun rewardedAddLoaded(context: Context, value: Boolean) {
        val dataStore = context.dataStore
        dataStore.edit {
            it[SHOW_ADS_KEY] = value
        }
    }

    suspend fun isShowIntAdd(context: Context): Boolean {
        val dataStore = context.dataStore
        val preferences = dataStore.data.first()
        return preferences[SHOW_INT_ADS_KEY] ?: false
    }

    suspend fun showIntAdd(context: Context, value: Boolean) {
        val dataStore = context.dataStore
        dataStore.edit {
            it[SHOW_INT_ADS_KEY] = value
        }
    }

    suspend fun isRewardedAddLoaded(context: Context): Boolean {
        val dataStore = context.dataStore
        val preferences = dataStore.data.first()
        return preferences[SHOW_ADS_KEY] ?: false
    }
}
