package com.zenvitec.buzzad.benefit.core.io

import android.content.Context

/**
 * A DataStore in the shared preferences file of the given name (the SDK names it by the app's id).
 */
class PreferenceStore(context: Context, name: String) : DataStore {
    /**
     * The prefix keeps these files apart from the app's own preferences of the same name.
     */
    private val preferences = context.getSharedPreferences("buzzad.benefit.$name", Context.MODE_PRIVATE)

    override fun <T> get(key: String, valueClass: Class<T>): T? {
        // Reading through all avoids the typed getters' ClassCastException when the stored type
        // differs.
        val value = preferences.all[key]
        return if (valueClass.isInstance(value)) valueClass.cast(value) else null
    }

    override fun set(key: String, value: Any) {
        val editor = preferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes in the background, and a read right after still sees the new value.
        editor.apply()
    }
}
