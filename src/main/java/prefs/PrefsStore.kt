package prefs

import am.quanoza.main.presentation.GGApp
import android.content.Context
import android.content.SharedPreferences

/**
 * The older version's key-value store (the app's "SHARED_PREF" preferences), read and written by
 * key.
 */
object PrefsStore {

    private val preferences: SharedPreferences
        get() = GGApp.appContext.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE)

    /** "" when the key was never written. */
    @JvmStatic
    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    @JvmStatic
    fun saveStrings(key: String, values: Set<String>) = preferences.edit().putStringSet(key, values).apply()

    @JvmStatic
    fun getStringSet(key: String): Set<String>? = preferences.getStringSet(key, null)
}
