/*
 * Opens DouyinSkipInfoActivity with the product id, name and the reply's "data" string as extras,
 * then posts RequestDouyinDelayedRunnable 300 ms later.
 */
package com.example.tanhuos.ui.taobao

import android.content.Intent
import android.os.Handler

import com.google.gson.JsonObject

class RequestDouyinCallback(val activity: TaoBaoSkipInputActivity,private val productId:String,private val name:String): (JsonObject) -> Unit {
    override fun invoke(json: JsonObject) {
        val intent= Intent(activity, DouyinSkipInfoActivity::class.java)
        intent.putExtra("product_id",productId)
        intent.putExtra("name",name)
        intent.putExtra("info", json["data"].asString)
        activity.startActivityForResult(intent,1)
        // Handler() binds to the calling thread's Looper, so this invoke must run on a thread that
        // has one.
        Handler().postDelayed(RequestDouyinDelayedRunnable(this),300)
    }
}
