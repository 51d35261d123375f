package com.example.tanhuos.ui.taobao

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class JingDongWebViewClient(private val itemId: String):WebViewClient() {


    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // After each page load, passes the whole page HTML and itemId to the JavaScript interface
        // "androids".
        view?.loadUrl("javascript:window.androids.getHtml(document.documentElement.outerHTML,'${itemId}');void(0)")
    }
    /**
     * False lets the WebView follow every link and redirect itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return false
    }
}
