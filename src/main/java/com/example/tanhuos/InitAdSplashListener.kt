/*
 * Drives the launch splash ad: a loaded ad's view becomes the callback activity's whole content,
 * and each of the four failure or finish events (error, timeout, skip, time over) leaves through
 * skipInit to the input screen.
 */
package com.example.tanhuos

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd

internal class InitAdSplashListener(private val callback: LaunchActivityInitAdViewCallback) :
    TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    override fun onSplashAdLoad(ad: TTSplashAd) {
        callback.activity.setContentView(ad.splashView)
        ad.setSplashInteractionListener(this)
    }

    override fun onError(code: Int, message: String) = callback.activity.skipInit()

    override fun onTimeout() = callback.activity.skipInit()

    override fun onAdSkip() = callback.activity.skipInit()

    override fun onAdTimeOver() = callback.activity.skipInit()
}
