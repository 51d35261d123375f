/*
 * Turns a Douyin product response into DouyinInfoActivity, passing the product id, name and the
 * response's "data" string, then schedules DouyinRequestDelayedAction 300 ms later.
 */
package com.example.tanhuos.ui.taobao

import android.content.Intent
import android.os.Handler
import com.google.gson.JsonObject

class DouyinRequestCallback(
    val activity : TaoBaoInputActivity,
    private val productId : String,
    private val name : String
) : (JsonObject) -> Unit {
    override fun invoke(json: JsonObject) {
        val intent = Intent(activity, DouyinInfoActivity::class.java)
        intent.putExtra("product_id", productId)
        intent.putExtra("name", name)
        intent.putExtra("info", json["data"].asString)
        activity.startActivityForResult(intent, 1)
        Handler().postDelayed(DouyinRequestDelayedAction(this), 300)
    }
}
