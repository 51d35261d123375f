/*
 * Taobao item screen. onCreate sets a GoodsInfoCallback as TaobaoUtils' goods callback and calls
 * loadData, which GETs /taobao/detail for the "itemId" extra and hands the reply, as text, to the
 * runnable that dealDataRunnable picks. TaoBaoSkipInfoActivity swaps only that runnable. setUI
 * fills the title and price from the parsed detail.
 */
package com.example.tanhuos.ui.taobao

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.example.tanhuos.R
import com.example.tanhuos.api.HttpHelps
import com.example.tanhuos.utils.TaobaoUtils
import kotlin.jvm.internal.Ref

open class TaoBaoInfoActivity : Activity() {
    /**
     * Lazy keeps the first lookup, so none of these may be read before setContentView in onCreate.
     */
    val taobao_loading_layout by lazy { findViewById<View>(R.id.taobao_loading_layout) }
    val taobao_loading_try_layout by lazy { findViewById<View>(R.id.taobao_loading_try_layout) }
    val taobao_login_layout by lazy { findViewById<View>(R.id.taobao_login_layout) }
    val taobao_content_layout by lazy { findViewById<View>(R.id.taobao_content_layout) }
    val taobao_info_cart_layout by lazy { findViewById<View>(R.id.taobao_info_cart_layout) }
    val taobao_done_login_layout by lazy { findViewById<View>(R.id.taobao_done_login_layout) }
    val webview by lazy { findViewById<WebView>(R.id.webview) }
    var url = ""
    var isLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_taobao_info)
        TaobaoUtils.instance(this).goodsCallback = GoodsInfoCallback(this, intent.getStringExtra("itemId") ?: "")
        taobao_done_login_layout.setOnClickListener { loadData() }
        loadData()
    }

    fun loadData() {
        val dataString = Ref.ObjectRef<String>()
        HttpHelps.get().getJsonObject("/taobao/detail", mapOf("item_id" to (intent.getStringExtra("itemId") ?: ""))) {
            // Ref.ObjectRef is a mutable box, and the text is stored in it before the runnable is
            // built from it. HttpHelps already calls back on the main thread, so runOnUiThread
            // runs the runnable at once.
            dataString.element = it.toString()
            runOnUiThread(dealDataRunnable(dataString))
        }
    }

    open fun dealDataRunnable(dataString: Ref.ObjectRef<String>): Runnable = TaoBaoInfoDealDataRunnable(this, dataString)

    fun setUI(map: Map<*, *>) {
        // Expects {"item":{"title":...},"price":{"price":{"priceText":...}}}. With title 跑步鞋 and
        // priceText 199.00 those two strings are shown, and a missing title or priceText shows the
        // text "null".
        findViewById<TextView>(R.id.taobao_title).text = (map["item"] as Map<*, *>)["title"].toString()
        val price = (map["price"] as Map<*, *>)["price"] as Map<*, *>
        findViewById<TextView>(R.id.taobao_price).text = price["priceText"].toString()
    }
}

class TaoBaoSkipInfoActivity : TaoBaoInfoActivity() {
    override fun dealDataRunnable(dataString: Ref.ObjectRef<String>): Runnable =
        TaoBaoSkipInfoDealDataRunnable(this, dataString)
}
