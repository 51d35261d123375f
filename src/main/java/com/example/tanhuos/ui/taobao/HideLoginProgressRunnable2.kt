/*
 * Posts the hiding of TaoBaoInputActivity's login_progress view onto the UI thread, so background
 * threads may run it.
 */
package com.example.tanhuos.ui.taobao

import android.view.View
import com.example.tanhuos.R

class HideLoginProgressRunnable2(private val activity: TaoBaoInputActivity) : Runnable{
    override fun run() {
        activity.runOnUiThread {
            activity.findViewById<View>(R.id.login_progress).visibility = View.GONE
        }
    }
}
