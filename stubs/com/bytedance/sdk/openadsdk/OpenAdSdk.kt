// Stand-in for the splash ad SDK: every request gets a placeholder ad of one solid colour, with no
// network. A tap on it is a skip; time is over 3 s after its listener is set.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.graphics.Color
import android.view.View

class AdSlot {
    class Builder {
        fun setCodeId(codeId: String) = this
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun setExpressViewAcceptedSize(width: Float, height: Float) = this
        fun setAdLoadType(type: TTAdLoadType) = this
        fun build() = AdSlot()
    }
}

enum class TTAdLoadType { PRELOAD }

object TTAdSdk {
    fun getAdManager() = TTAdManager()
}

class TTAdManager {
    fun createAdNative(context: Context) = TTAdNative(context)
}

class TTAdNative(private val context: Context) {
    interface SplashAdListener {
        fun onError(code: Int, message: String)
        fun onTimeout()
        fun onSplashAdLoad(ad: TTSplashAd)
    }

    fun loadSplashAd(adSlot: AdSlot, listener: SplashAdListener, timeout: Int) {
        listener.onSplashAdLoad(TTSplashAd(View(context).apply { setBackgroundColor(Color.rgb(255, 140, 0)) }))
    }
}

class TTSplashAd(val splashView: View) {
    interface AdInteractionListener {
        fun onAdSkip()
        fun onAdTimeOver()
    }

    fun setSplashInteractionListener(listener: AdInteractionListener) {
        val timeOver = Runnable { listener.onAdTimeOver() }
        splashView.setOnClickListener {
            splashView.removeCallbacks(timeOver)
            listener.onAdSkip()
        }
        splashView.postDelayed(timeOver, 3000)
    }
}
