/*
 * Keeps every link inside the same WebView and, after each finished page load, passes the page's
 * full HTML and the item id to window.androids.getHtml in JavaScript.
 */
package com.example.tanhuos.ui.taobao

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class JingDongWebViewClient(private val itemId : String) : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.loadUrl("javascript:window.androids.getHtml(document.documentElement.outerHTML,'$itemId');void(0)")
    }
}
