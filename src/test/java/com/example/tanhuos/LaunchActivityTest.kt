/*
 * Starts LaunchActivity under Robolectric against the local API server with a stored user level,
 * and checks where each level lands: level 0 gets the splash ad first, and level 1 gets the input
 * screen directly.
 */
package com.example.tanhuos

import android.view.ViewGroup
import com.example.tanhuos.ui.taobao.TaoBaoInputActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    private val input = TaoBaoInputActivity::class.java.name

    private fun launch(level: Float): LaunchActivity {
        startServer()
        setUser(level)
        return Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    }

    @Test
    fun levelZeroUserSeesSplashAdThenInputScreen() {
        val activity = launch(0F)
        // While the ad shows, no screen has been started.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        // The splash view set as content reports a skip when clicked, so the input screen should
        // start now.
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        assertEquals(input, nextStarted(activity).component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun memberGoesStraightToInputScreen() {
        val activity = launch(1F)
        assertEquals(input, nextStarted(activity).component?.className)
        assertTrue(activity.isFinishing)
    }
}
