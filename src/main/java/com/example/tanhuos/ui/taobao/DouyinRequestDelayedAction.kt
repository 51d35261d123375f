/*
 * Runnable that runs HideLoginProgressRunnable1 for the DouyinRequestCallback's activity.
 */
package com.example.tanhuos.ui.taobao

class DouyinRequestDelayedAction(private val callback: DouyinRequestCallback) : Runnable {
    override fun run() = HideLoginProgressRunnable1(callback.activity).run()
}
