/*
 * Shows a Douyin item from its launch extras: "name" as given, and the "price" field of the "info"
 * extra. That extra must be JSON object text, so {"price":"59.90"} shows 59.90.
 */
package com.example.tanhuos.ui.taobao

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.example.tanhuos.R
import com.google.gson.JsonParser

open class DouyinInfoActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_douyin_info)
        findViewById<TextView>(R.id.douyin_name).text = intent.getStringExtra("name")
        val info = JsonParser.parseString(intent.getStringExtra("info")).asJsonObject
        findViewById<TextView>(R.id.douyin_price).text = info["price"].asString
    }
}

/**
 * Behaves exactly as its parent; only its class name differs.
 */
class DouyinSkipInfoActivity : DouyinInfoActivity()
