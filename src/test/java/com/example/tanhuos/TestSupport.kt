/*
 * Helpers shared by the Robolectric tests: start the API server at the app's api_url, store a
 * user, and wait for replies that HttpHelps posts to the main looper from worker threads.
 */
package com.example.tanhuos

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import org.junit.Assert.assertNotNull
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import server.ApiServer

fun startServer() = ApiServer.start(getApplication().getString(R.string.api_url))

/** A logged-in user at [level]. */
fun setUser(level: Float) {
    PreferenceManager.getDefaultSharedPreferences(getApplication()).edit()
        .putFloat("user_level", level).putString("TOKEN", "token").commit()
}

/** Runs the main looper until [done] holds, for 5 s at most. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        // Posted callbacks run only when the main looper is idled, and the sleep gives the worker
        // thread time to reply. A timeout returns quietly and leaves the failure to later
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

fun nextStarted(activity: Activity): Intent {
    waitFor { shadowOf(activity).peekNextStartedActivity() != null }
    return shadowOf(activity).nextStartedActivity.also { assertNotNull("no screen started", it) }
}
