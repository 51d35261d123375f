/*
 * Handles a Taobao item-detail JSON response for TaoBaoInfoActivity. A response with neither
 * "login" nor "x5secdata" in its text counts as item data: the content is shown, the item's name,
 * first image, price and id go to /user/ecom_his, and setUI gets the response as a map. Any other
 * response leads to login, either by reloading the visible web view or by showing the login layout
 * and binding its button to GoodsInfoLoginAction.
 */
package com.example.tanhuos.ui.taobao

import android.view.View
import com.example.tanhuos.R
import com.example.tanhuos.api.HttpHelps
import com.example.tanhuos.ui.view.clickWithTrigger
import com.example.tanhuos.utils.ToolUtil
import com.google.gson.Gson
import com.google.gson.JsonObject

class GoodsInfoCallback(
    val activity: TaoBaoInfoActivity,
    private val itemId: String
) : (JsonObject) -> Unit {
    override fun invoke(data: JsonObject) {
        // The test is a plain substring match on the whole serialized JSON, so an item whose title
        // or any field contains "login" also takes the login branch.
        if (data.toString().indexOf("login") < 0 && data.toString().indexOf("x5secdata") < 0) {
            activity.taobao_info_cart_layout.visibility = View.VISIBLE
            activity.taobao_done_login_layout.visibility = View.GONE
            activity.webview.visibility = View.GONE
            val json = Gson().toJson(data)
            val map = Gson().fromJson(json, Map::class.java)
            val param = HashMap<String, String>()
            param["name"] = data["item"].asJsonObject["title"].asString
            var imgUrl = data["item"].asJsonObject["images"].asJsonArray[0].asString
            if (!imgUrl.startsWith("http")) {
                imgUrl = "http:$imgUrl"
            }
            param["img_url"] = imgUrl
            param["price"] = data["price"].asJsonObject["price"].asJsonObject["priceText"].asString

            param["currency_unit"] = "CNY"
            param["item_id"] = itemId
            if (activity.intent.getStringExtra("link_url") != null) {
                param["link_url"] = activity.intent.getStringExtra("link_url")
            }
            param["platform_class"] = "1"
            HttpHelps.get().putJsonObject("/user/ecom_his", param)
            activity.setUI(map)
            activity.taobao_content_layout.visibility = View.VISIBLE
            activity.taobao_loading_layout.visibility = View.GONE
            activity.isLoaded = true
        } else {
            if (activity.webview.visibility == View.VISIBLE) {
                ToolUtil.makeToast(activity, "请登录或验证滑块").show()
                activity.webview.loadUrl(data["data"].asJsonObject["url"].asString)
            } else {
                activity.taobao_loading_layout.visibility = View.GONE
                activity.taobao_loading_try_layout.visibility = View.GONE
                activity.taobao_login_layout.visibility = View.VISIBLE
                // This branch reads "url" at the top level of the response, while the web-view
                // branch reads it from the nested "data" object.
                activity.url = data["url"].asString
                val action = GoodsInfoLoginAction(this, data)
                activity.findViewById<View>(R.id.taobao_login_taobao).clickWithTrigger(block = action)
            }
        }
    }

}
