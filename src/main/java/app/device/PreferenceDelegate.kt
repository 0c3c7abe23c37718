/*
 * Property delegate that stores one value in the app's "sp_lock_file" shared preferences under the
 * given name. Reading picks the typed getter from the runtime type of the default value, and
 * writing picks the typed putter from the runtime type of the assigned value, so the two must
 * agree for a key. Supported types are Long, String, Int, Boolean and string sets.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Simple Preferences handler.
 *
 * ```
 * companion object {
 *     var exampleString by PreferenceDelegate(context, "example_string_value", "example_string")
 *     var exampleBoolean by PreferenceDelegate(context, "example_boolean_value", false)
 *     var exampleStringSet by PreferenceDelegate(context, "example_string_set_value", mutableSetOf("default_item"))
 * }
 * ```
 */
class PreferenceDelegate<T>(
		private val context: Context,
		private val name: String,
		private val defaultValue: T
) : ReadWriteProperty<Any, T> {

	@SuppressLint("ApplySharedPref")
	@Suppress("UNCHECKED_CAST")
	override fun getValue(thisRef: Any, property: KProperty<*>): T {
		return with(prefs) {
			// A null default matches no branch and throws; a key that was written with another
			// type makes the typed getter throw ClassCastException.
			val res: Any = when (defaultValue) {
				is Long -> getLong(name, defaultValue)
				
				is String -> getString(name, defaultValue)
				
				is Int -> getInt(name, defaultValue)
				
				is Boolean -> getBoolean(name, defaultValue)
				
				is MutableSet<*> -> getStringSet(name, defaultValue as MutableSet<String>)
				
				else -> throw IllegalArgumentException("This type can be saved into Preferences")
			}
			res as T
		}
	}
	
	@SuppressLint("ApplySharedPref")
	@Suppress("UNCHECKED_CAST")
	override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
		with(prefs.edit()) {
			val res: SharedPreferences.Editor = when (value) {
				is Long -> putLong(name, value)
				
				is String -> putString(name, value)
				
				is Int -> putInt(name, value)
				
				is Boolean -> putBoolean(name, value)
				
				is MutableSet<*> -> putStringSet(name, value as MutableSet<String>)
				
				else -> throw IllegalArgumentException("This type can be saved into Preference")
			}
			// apply updates the in-memory map at once and writes to disk in the background, so a
			// read right after sees the new value.
			res.apply()
		}
	}
	
	/**
	 * Opened on first access; every delegate shares this one file, so names must be unique across
	 * them.
	 */
	private val prefs: SharedPreferences by lazy {
		context.getSharedPreferences("sp_lock_file", Context.MODE_PRIVATE)
	}

	companion object
}
