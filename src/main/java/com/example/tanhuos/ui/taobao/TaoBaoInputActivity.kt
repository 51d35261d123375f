/*
 * Input screen: the parse and search buttons hand the typed code to TaoBaoInputCodeHandler with
 * type 0 or 1. The public methods act on recognised links: a short Taobao link is resolved and
 * opens an item screen, and a JD page loads in the web view with a JS bridge that posts its title
 * to /user/ecom_his. Pinduoduo and Damai pages just load, and a Douyin id is looked up on the
 * server. The open hooks (handleCode, infoActivity, douyinCallback, jsObject) let
 * TaoBaoSkipInputActivity reroute each step to its own screens.
 */
package com.example.tanhuos.ui.taobao

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.EditText
import com.example.tanhuos.R
import com.example.tanhuos.api.HttpHelps
import com.example.tanhuos.utils.ToolUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject

open class TaoBaoInputActivity : Activity() {
    /**
     * Taken from the "type" extra, or "1" when absent; handleCode's own type parameter (0 parse, 1
     * search) is a separate value.
     */
    var type = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_taobao_input)
        type = intent.getStringExtra("type") ?: "1"
        val input = findViewById<EditText>(R.id.taobao_input)
        findViewById<View>(R.id.taobao_parse).setOnClickListener { handleCode(0, input.text.toString()) }
        findViewById<View>(R.id.taobao_search).setOnClickListener { handleCode(1, input.text.toString()) }
    }

    open fun handleCode(type: Int, code: String) = TaoBaoInputCodeHandler(this)(type, code, "")

    open fun infoActivity(): Class<out TaoBaoInfoActivity> = TaoBaoInfoActivity::class.java

    open fun douyinCallback(productId: String, name: String): (JsonObject) -> Unit =
        DouyinRequestCallback(this, productId, name)

    open fun jsObject(): Any = JsObject()

    private fun showProgress() {
        findViewById<View>(R.id.login_progress).visibility = View.VISIBLE
    }

    private fun showWebView() = findViewById<WebView>(R.id.webview).apply { visibility = View.VISIBLE }

    fun getJDHtml(url: String) {
        showProgress()
        val webView = showWebView()
        webView.settings.javaScriptEnabled = true
        // The bridge is added before loadUrl because a page sees it only from the next load on.
        webView.addJavascriptInterface(jsObject(), "androids")
        webView.webViewClient = JingDongWebViewClient(Regex("(\\d+)\\.html").find(url)?.groupValues?.get(1) ?: "")
        webView.loadUrl(url)
    }

    inner class JsObject {
        @JavascriptInterface
        fun getHtml(html: String, itemId: String) {
            HideLoginProgressRunnable1(this@TaoBaoInputActivity).run()
            saveJDHtml(html, itemId)
        }
    }

    fun saveJDHtml(html: String, itemId: String) {
        // <html><title>手机</title></html> gives 手机; with no <title> the name is "".
        val name = html.substringAfter("<title>", "").substringBefore("</title>")
        HttpHelps.get().putJsonObject(
            "/user/ecom_his",
            mapOf("name" to name, "item_id" to itemId, "platform_class" to "3")
        )
    }

    fun requestTaoBaoShortUrl(url: String, publicTime: String) {
        showProgress()
        HttpHelps.get().getJsonObject("/taobao/short_url", mapOf("url" to url)) {
            HideLoginProgressRunnable1(this).run()
            // An empty "data" means the server found no item id for the link.
            val itemId = it["data"].asString
            if (itemId.isEmpty()) {
                ToolUtil.makeToast(this, "淘口令不可用").show()
                return@getJsonObject
            }
            val intent = Intent(this, infoActivity()).putExtra("itemId", itemId).putExtra("link_url", url)
            if (publicTime.isNotEmpty()) {
                intent.putExtra("public_time", publicTime)
            }
            startActivityForResult(intent, 1)
        }
    }

    fun loadPdd(url: String) = showWebView().loadUrl(url)

    fun loadDaMai(url: String) = showWebView().loadUrl(url)

    fun loadDouyin(array: JsonArray) {
        // The array must be [productId, name], as in ["202", "保温杯"]; an empty one means the link
        // was not usable.
        if (array.isEmpty) {
            ToolUtil.makeToast(this, "抖音链接不可用").show()
        } else {
            requestDouyin(array[0].asString, array[1].asString)
        }
    }

    fun requestDouyin(productId: String, name: String) {
        showProgress()
        HttpHelps.get().getJsonObject("/douyin/info", mapOf("product_id" to productId), douyinCallback(productId, name))
    }

    fun showMemberInfo() = ToolUtil.makeToast(this, "该功能仅限会员使用").show()
}
