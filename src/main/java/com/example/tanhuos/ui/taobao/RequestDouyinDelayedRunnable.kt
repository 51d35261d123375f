/*
 * Same as DouyinRequestDelayedAction, but for a RequestDouyinCallback's activity.
 */
package com.example.tanhuos.ui.taobao

class RequestDouyinDelayedRunnable(private val callback: RequestDouyinCallback) : Runnable {
    override fun run() = HideLoginProgressRunnable1(callback.activity).run()
}
