/*
 * Drives the input screens as a user would, by typing into the field and pressing parse or search,
 * or by sharing text into TaoBaoSkipInputActivity, with the local API server behind them. Each
 * test asserts a visible result: the next screen started and its extras, the URL loaded into the
 * web view, a toast, or an entry posted to /user/ecom_his. setUser(1F) runs before each test, so
 * search is allowed unless a test lowers the level.
 */
package com.example.tanhuos.ui.taobao

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.example.tanhuos.*
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class InputScreensTest {
    /**
     * A Douyin shop link whose query is percent-encoded (promotion_id 202), followed by the item
     * name 保温杯.
     */
    private val jinritemai = "https://haohuo.jinritemai.com/views/product?promotion_id%3D202%26origin_type%3D1 保温杯"

    @Before
    fun start() {
        startServer()
        setUser(1F)
    }

    /**
     * type becomes the "type" extra read in onCreate, and the click goes through handleCode at
     * once.
     */
    private fun enter(code: String, button: Int = R.id.taobao_parse, type: String = "1") =
        buildActivity(TaoBaoInputActivity::class.java, Intent().putExtra("type", type)).setup().get().apply {
            findViewById<EditText>(R.id.taobao_input).setText(code)
            findViewById<View>(button).performClick()
        }

    private fun share(text: String) = buildActivity(
        TaoBaoSkipInputActivity::class.java, Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text)
    ).setup().get()

    private fun toastAfter(action: () -> Unit): String? {
        action()
        // Waits for any toast, then returns the latest text, or null after the timeout.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun webView(activity: TaoBaoInputActivity) = shadowOf(activity.findViewById<WebView>(R.id.webview))

    @Test
    fun parseTaobaoShareOpensItem() {
        val started = nextStarted(enter("【淘宝】跑步鞋 https://m.tb.cn/h.shoe101 打开淘宝"))
        assertEquals(TaoBaoInfoActivity::class.java.name, started.component?.className)
        assertEquals("101", started.getStringExtra("itemId"))
        assertEquals("https://m.tb.cn/h.shoe101", started.getStringExtra("link_url"))
    }

    @Test
    fun parseDouyinLinksOpenDouyinItem() {
        val activity = enter(jinritemai)
        val started = nextStarted(activity)
        assertEquals(DouyinInfoActivity::class.java.name, started.component?.className)
        assertEquals("保温杯", started.getStringExtra("name"))
        // Advances the main looper clock by 300 ms so delayed work posted during the Douyin
        // request runs; the spinner must be hidden afterwards.
        shadowOf(activity.mainLooper).idleFor(java.time.Duration.ofMillis(300))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.login_progress).visibility)
        // A short v.douyin.com link must reach the same item, with its id in the "product_id"
        // extra.
        assertEquals("202", nextStarted(enter("看看 https://v.douyin.com/cup202/ 复制")).getStringExtra("product_id"))
    }

    @Test
    fun parseJdLinkOpensPageAndRecordsHistory() {
        val activity = enter("https://item.jd.com/100012.html")
        assertEquals("https://item.jd.com/100012.html", webView(activity).lastLoadedUrl)
        // Cleared after the page loads so only the bridge's own post is checked.
        ApiServer.history.clear()
        // Calls the bridge directly, as page script would call androids.getHtml.
        val bridge = webView(activity).getJavascriptInterface("androids") as TaoBaoInputActivity.JsObject
        bridge.getHtml("<html><title>手机</title></html>", "100012")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.login_progress).visibility)
        waitFor { ApiServer.history.isNotEmpty() }
        // Key order follows the mapOf in saveJDHtml.
        assertEquals("""{"name":"手机","item_id":"100012","platform_class":"3"}""", ApiServer.history.single().toString())
    }

    @Test
    fun parseShopPagesOrSayLinkIsUnusable() {
        for (url in listOf("https://mobile.yangkeduo.com/goods.html?goods_id=7", "https://m.damai.cn/item?id=8")) {
            assertEquals(url, webView(enter(url)).lastLoadedUrl)
        }
        // Links without a scheme must give each shop's own unusable-link toast instead.
        assertEquals("京东链接不可用", toastAfter { enter("item.jd.com/100012.html") })
        assertEquals("拼多多链接不可用", toastAfter { enter("mobile.yangkeduo.com/goods") })
        assertEquals("大麦链接不可用", toastAfter { enter("m.damai.cn/item") })
    }

    @Test
    fun memberSearchOpensItemOrJdPage() {
        val search = R.id.taobao_search
        // Both forms must yield the number after id=, here 42 and 101.
        assertEquals("42", nextStarted(enter("item.taobao.com/item.htm?id=42&spm=1", search)).getStringExtra("itemId"))
        assertEquals("101", nextStarted(enter("https://item.taobao.com/item.htm?id=101", search)).getStringExtra("itemId"))
        // With type "3", a JD link is searched by loading its page.
        assertEquals("https://item.jd.com/9.html", webView(enter("https://item.jd.com/9.html", search, "3")).lastLoadedUrl)
        assertEquals("淘口令不可用", toastAfter { enter("https://example.com/none", search) })
        // Level 0 makes search a members-only feature.
        setUser(0F)
        assertEquals("该功能仅限会员使用", toastAfter { enter("id=42", search) })
    }

    @Test
    fun sharedTextOpensSkipScreens() {
        assertEquals(TaoBaoSkipInfoActivity::class.java.name, nextStarted(share("https://m.tb.cn/h.shoe101")).component?.className)
        assertEquals(DouyinSkipInfoActivity::class.java.name, nextStarted(share(jinritemai)).component?.className)
    }
}
