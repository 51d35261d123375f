/*
 * Sets up app-wide state before any screen runs: the preferences store and the HTTP base URL from
 * api_url.
 */
package com.example.tanhuos

import android.app.Application
import com.example.tanhuos.api.HttpHelps
import com.example.tanhuos.utils.PreferencesUtil

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        PreferencesUtil.init(this)
        HttpHelps.get().baseUrl = getString(R.string.api_url)
    }
}
