/*
 * Click handler that swaps the login prompt for the web view, opens the JSON's "url" there and
 * shows the done-login layout, whose click makes TaoBaoInfoActivity reload.
 */
package com.example.tanhuos.ui.taobao

import android.view.View
import com.google.gson.JsonObject

class GoodsInfoLoginAction(private val callback: GoodsInfoCallback, private val data: JsonObject) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = callback.activity
        activity.taobao_login_layout.visibility = View.GONE
        activity.webview.visibility = View.VISIBLE
        activity.taobao_done_login_layout.visibility = View.VISIBLE
        activity.webview.loadUrl(data["url"].asString)
    }
}
