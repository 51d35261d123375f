/*
 * First screen: it asks for the phone-state and storage permissions and passes
 * LaunchActivityInitAdViewCallback to receive the result, and skipInit moves on to the input
 * screen.
 */
package com.example.tanhuos

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.example.tanhuos.ui.taobao.TaoBaoInputActivity
import com.mj.permission.DynamicPermissionEmitter

class LaunchActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DynamicPermissionEmitter(this).emitterPermission(
            LaunchActivityInitAdViewCallback(this),
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    fun skipInit() {
        startActivity(Intent(this, TaoBaoInputActivity::class.java))
        // Finishing removes the launch screen from the back stack, so Back from the input screen
        // does not return here.
        finish()
    }
}
