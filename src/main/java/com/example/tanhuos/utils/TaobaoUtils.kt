/*
 * Process-wide helper: the first instance() call creates it and fetches a token from
 * /taobao/token, then runs, once and in order, the listeners queued meanwhile. Code words go to
 * /code_word with that token, and dealData routes Taobao detail JSON to goodsCallback.
 */
package com.example.tanhuos.utils

import android.content.Context
import com.example.tanhuos.api.HttpHelps
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class TaobaoUtils private constructor() {
    private var token = ""
    private val loadListeners = ArrayList<() -> Unit>()
    var goodsCallback: ((JsonObject) -> Unit)? = null

    init {
        HttpHelps.get().getJsonObject("/taobao/token", mapOf()) {
            token = it["data"].asString
            loadListeners.forEach { listener -> listener() }
            loadListeners.clear()
        }
    }

    fun registerLoadListener(listener: () -> Unit) {
        if (token.isNotEmpty()) listener() else loadListeners.add(listener)
    }

    private fun requestCodeWord(code: String, callback: (JsonObject?) -> Unit) {
        // The token is sent as it stands, so a call before the token reply sends "";
        // registerLoadListener lets callers wait.
        HttpHelps.get().getJsonObject("/code_word", mapOf("code" to code, "token" to token)) {
            callback(it["data"]?.asJsonObject)
        }
    }

    fun getCodeWord(code: String, callback: (String) -> Unit) =
        requestCodeWord(code) { callback(it?.get("link")?.asString ?: "淘口令不可用") }

    fun getDouCodeWord(code: String, callback: (String) -> Unit) =
        requestCodeWord(code) { callback(if (it == null) "[]" else listOf(it["id"], it["title"]).toString()) }

    fun dealData(data: String) {
        val json = JsonParser.parseString(data).asJsonObject
        // {"ret":["SUCCESS"],"data":{...}} passes just the data object, while a failure such as
        // ["FAIL_SYS_SESSION_EXPIRED::login"] passes the whole JSON, so the receiver must tell the
        // two shapes apart.
        val success = json["ret"].asJsonArray.any { it.asString.startsWith("SUCCESS") }
        goodsCallback?.invoke(if (success) json["data"].asJsonObject else json)
    }

    companion object {
        private var instance: TaobaoUtils? = null

        fun instance(context: Context) = instance ?: TaobaoUtils().also { instance = it }
    }
}
