package com.dordalix.wrapper.utils.preferences

import android.content.Context
import android.content.SharedPreferences

object PreferenceHelper {

    private fun preferences(cxt: Context): SharedPreferences =
        cxt.getSharedPreferences(cxt.packageName, Context.MODE_PRIVATE)

    /**
     * Hands the stored text to [parser]; a preference never saved reads as an empty list.
     */
    fun <T> load(cxt: Context, preference: Preference, parser: (String) -> T): T =
        parser(preferences(cxt).getString(preference.name, null) ?: "[]")

    /**
     * Stores [value] as its text form.
     */
    fun save(cxt: Context, preference: Preference, value: Any) {
        preferences(cxt).edit().putString(preference.name, value.toString()).apply()
    }

    fun loadBoolean(cxt: Context, preference: Preference): Boolean =
        preferences(cxt).getBoolean(preference.name, false)

    fun saveBoolean(cxt: Context, preference: Preference, value: Boolean) {
        preferences(cxt).edit().putBoolean(preference.name, value).apply()
    }
}
