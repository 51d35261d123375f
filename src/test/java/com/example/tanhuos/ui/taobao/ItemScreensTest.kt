/*
 * Opens item screens against the local API server and checks what they show and record. Item 101,
 * which the server knows, fills the title and price and posts one history entry. Item 999 leads
 * through the login prompt and web page. A Douyin id looked up from the input screen opens
 * DouyinInfoActivity with its name and price.
 */
package com.example.tanhuos.ui.taobao

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.example.tanhuos.*
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class ItemScreensTest {
    private fun open(screen: Class<out TaoBaoInfoActivity>, itemId: String): TaoBaoInfoActivity {
        startServer()
        val intent = Intent().putExtra("itemId", itemId).putExtra("link_url", "https://m.tb.cn/h.shoe101")
        return buildActivity(screen, intent).setup().get()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun knownItemShowsTitleAndPriceAndIsRecorded() {
        // Compared as parsed JSON, so key order and spacing do not matter.
        val entry = JsonParser.parseString(
            """{"name":"跑步鞋","img_url":"http://img.example.com/101.jpg","price":"199.00","currency_unit":"CNY",
            "item_id":"101","link_url":"https://m.tb.cn/h.shoe101","platform_class":"1"}"""
        )
        for (screen in listOf(TaoBaoInfoActivity::class.java, TaoBaoSkipInfoActivity::class.java)) {
            // Cleared per screen so single() sees only that screen's entry.
            ApiServer.history.clear()
            val activity = open(screen, "101")
            // Waits for both the screen's load flag and the server-side record, since both arrive
            // asynchronously.
            waitFor { activity.isLoaded && ApiServer.history.isNotEmpty() }
            assertEquals(View.VISIBLE, activity.taobao_content_layout.visibility)
            assertEquals(View.GONE, activity.taobao_loading_layout.visibility)
            assertEquals("跑步鞋", text(activity, R.id.taobao_title))
            assertEquals("199.00", text(activity, R.id.taobao_price))
            assertEquals(entry, ApiServer.history.single())
        }
    }

    @Test
    fun unknownItemAsksForLoginAndOpensLoginPage() {
        val activity = open(TaoBaoInfoActivity::class.java, "999")
        // Item 999 has no detail, so the reply is a failure and the login layout must appear.
        waitFor { activity.taobao_login_layout.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.taobao_login_taobao).performClick()
        assertEquals(View.VISIBLE, activity.webview.visibility)
        // The page is the "url" given with the failed detail reply.
        assertEquals(activity.getString(R.string.api_url) + "/login", shadowOf(activity.webview).lastLoadedUrl)

        // Done-login reloads the detail; while it still fails, the screen must toast the
        // login-or-slider prompt.
        activity.taobao_done_login_layout.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请登录或验证滑块", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun douyinItemShowsNameAndPrice() {
        startServer()
        val input = buildActivity(TaoBaoInputActivity::class.java).setup().get()
        input.requestDouyin("202", "保温杯")
        // The intent the input screen started is used to build the Douyin screen, so its extras
        // are the real ones.
        val activity = buildActivity(DouyinInfoActivity::class.java, nextStarted(input)).setup().get()
        assertEquals("保温杯", text(activity, R.id.douyin_name))
        assertEquals("59.90", text(activity, R.id.douyin_price))
    }
}
