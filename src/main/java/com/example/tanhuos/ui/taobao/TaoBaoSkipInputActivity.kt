/*
 * Entry for text shared into the app: onCreate parses EXTRA_TEXT at once as a type-0 code. The
 * overrides send each later step to TaoBaoCodeHandler, TaoBaoSkipInfoActivity,
 * RequestDouyinCallback and a bridge that keeps this activity for saveJDHtml.
 */
package com.example.tanhuos.ui.taobao

import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface

class TaoBaoSkipInputActivity : TaoBaoInputActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleCode(0, intent.getStringExtra(Intent.EXTRA_TEXT) ?: "")
    }

    override fun handleCode(type: Int, code: String) = TaoBaoCodeHandler(this)(type, code, "")

    override fun infoActivity() = TaoBaoSkipInfoActivity::class.java

    override fun douyinCallback(productId: String, name: String) = RequestDouyinCallback(this, productId, name)

    override fun jsObject(): Any = JsObject(this)

    /**
     * Nested, not inner, so it reaches the activity through its constructor argument.
     */
    class JsObject(val activity: TaoBaoSkipInputActivity) {
        @JavascriptInterface
        fun getHtml(html: String, itemId: String) {
            HideProgressRunnable1(this).run()
            activity.saveJDHtml(html, itemId)
        }
    }
}
