// Stands in for the Bulldog runtime (com.criations.bulldog_runtime), which no package registry
// serves: the context the generated preferences classes open their SharedPreferences with, and
// the property delegate that reads and writes one preference.
package com.criations.bulldog_runtime

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Set once by the application before any generated preferences class is used. */
lateinit var bullDogCtx: Context

/** Stores values of a type SharedPreferences holds as it is: Int, Long, Float, Boolean or String. */
class IdentityAdapter<T>(private val type: Class<T>) {

    @Suppress("UNCHECKED_CAST")
    fun get(prefs: SharedPreferences, key: String, default: T): T = when (type) {
        Int::class.javaObjectType -> prefs.getInt(key, default as Int)
        Long::class.javaObjectType -> prefs.getLong(key, default as Long)
        Float::class.javaObjectType -> prefs.getFloat(key, default as Float)
        Boolean::class.javaObjectType -> prefs.getBoolean(key, default as Boolean)
        String::class.java -> prefs.getString(key, default as String?)
        else -> throw IllegalArgumentException("Unsupported preference type $type")
    } as T

    fun put(editor: SharedPreferences.Editor, key: String, value: T) {
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is String? -> editor.putString(key, value)
            else -> throw IllegalArgumentException("Unsupported preference type $type")
        }
    }
}

/** One preference as a property: reads fall back to [default] while the key is unset. */
class PreferencesVar<T>(
    private val prefs: SharedPreferences,
    private val adapter: IdentityAdapter<T>,
    private val key: String,
    private val default: () -> T,
) : ReadWriteProperty<Any, T> {

    override fun getValue(thisRef: Any, property: KProperty<*>): T = adapter.get(prefs, key, default())

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        adapter.put(editor, key, value)
        editor.apply()
    }
}
