/*
 * Runs once the permission request answers. It reads the stored user level and token, then either
 * has the ad SDK load a splash ad, with InitAdSplashListener taking this callback, or calls
 * skipInit on the launch activity.
 */
package com.example.tanhuos

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.example.tanhuos.utils.PreferencesUtil
import com.example.tanhuos.utils.ToolUtil
import com.mj.permission.DynamicPermissionEmitter
import com.mj.permission.DynamicPermissionEntity

internal class LaunchActivityInitAdViewCallback(val activity: LaunchActivity) :
    DynamicPermissionEmitter.ApplyPermissionsCallback {

    /**
     * permissionEntity is never read, so granted and denied permissions lead to the same branch.
     */
    override fun applyPermissionResult(permissionEntity: Map<String, DynamicPermissionEntity>) {

        // Splash ad only for logged-in users at level 0; otherwise continue straight on
        if(PreferencesUtil.getFloat("user_level") == 0F && PreferencesUtil.getString("TOKEN") != ""){

            val mTtAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)

            val mScreenWidth: Float = ToolUtil.mScreenWidth(activity).toFloat()
            val mScreenHeight: Float = ToolUtil.mScreenHeight(activity).toFloat()

            // The images are a square the width of the screen: a 1080×2340 screen asks for
            // 1080×1080 images but a 1080×2340 express view.
            val adSlot =
                AdSlot.Builder().setCodeId("887806136")
                    .setImageAcceptedSize(mScreenWidth.toInt(), mScreenWidth.toInt())
                    .setExpressViewAcceptedSize(mScreenWidth, mScreenHeight)
                    .setAdLoadType(TTAdLoadType.PRELOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                    .build()

            // skipInit is not called on this branch, so moving on from the splash is left to the
            // listener.
            mTtAdNative.loadSplashAd(adSlot, InitAdSplashListener(this), 5)

        }else{
            activity.skipInit()
        }
    }
}
