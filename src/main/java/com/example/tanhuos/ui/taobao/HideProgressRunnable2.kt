/*
 * Hides the JsObject activity's login_progress view, going through runOnUiThread so the change
 * happens on the UI thread.
 */
package com.example.tanhuos.ui.taobao

import android.view.View

import com.example.tanhuos.R

class HideProgressRunnable2(private val jsObject: TaoBaoSkipInputActivity.JsObject):Runnable {
    override fun run() {
        jsObject.activity.runOnUiThread {
            jsObject.activity.findViewById<View>(R.id.login_progress).visibility= View.GONE
        }
    }
}
