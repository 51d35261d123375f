/*
 * Read access to the default shared preferences; init must run first (App.onCreate does), and
 * missing keys give 0F or "".
 */
package com.example.tanhuos.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferencesUtil {
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getFloat(key: String) = preferences.getFloat(key, 0F)

    fun getString(key: String) = preferences.getString(key, "")
}
