/*
 * Hides the login progress view of the JsObject's activity, posting the change to the UI thread.
 */
package com.example.tanhuos.ui.taobao

import android.view.View

import com.example.tanhuos.R

class HideProgressRunnable1(private val jsObject: TaoBaoSkipInputActivity.JsObject):Runnable {
    override fun run() {
      jsObject.activity.runOnUiThread {
          jsObject.activity.findViewById<View>(R.id.login_progress).visibility=View.GONE
      }
    }
}
