/*
 * Hides TaoBaoInputActivity's login_progress view on the UI thread, so any thread may run it.
 */
package com.example.tanhuos.ui.taobao

import android.view.View
import com.example.tanhuos.R

class HideLoginProgressRunnable1(private val activity: TaoBaoInputActivity) : Runnable{
    override fun run() {
        activity.runOnUiThread {
            activity.findViewById<View>(R.id.login_progress).visibility = View.GONE
        }
    }
}
