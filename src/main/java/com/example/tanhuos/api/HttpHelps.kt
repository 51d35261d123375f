/*
 * Shared HTTP client: each request runs on its own thread, parses the reply as a JSON object and
 * posts the callback to the main thread, where it may touch views. GETs carry the parameters in
 * the query, and POSTs (putJsonObject) carry them as a JSON body. Both prefix baseUrl, which must
 * be set first.
 */
package com.example.tanhuos.api

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

class HttpHelps private constructor() {
    var baseUrl = ""
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getJsonObject(url: String, param: Map<String, String>, callback: (JsonObject) -> Unit) {
        val query = param.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        request("$baseUrl$url?$query", null, callback)
    }

    fun putJsonObject(url: String, param: Map<String, String>, callback: (JsonObject) -> Unit = {}) =
        request(baseUrl + url, Gson().toJson(param), callback)

    private fun request(url: String, body: String?, callback: (JsonObject) -> Unit) = thread {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            if (body != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            val json = JsonParser.parseString(connection.inputStream.reader().use { it.readText() }).asJsonObject
            mainHandler.post { callback(json) }
        } catch (e: Exception) {
            Log.w("HttpHelps", "request to $url failed", e)
        }
    }

    companion object {
        private val instance = HttpHelps()

        fun get() = instance
    }
}
