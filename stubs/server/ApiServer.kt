// Stand-in for the app's backend and the shops behind it: an HTTP server on this machine answering from
// items.json. Tests run it in-process, once per JVM, at api_url; history keeps what /user/ecom_his gets.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class Item(val id: String, val link: String, val title: String, val price: String, val image: String)

object ApiServer {
    val history = CopyOnWriteArrayList<JsonObject>()
    private val tokens = HashSet<String>()
    private val items = Gson().fromJson(File("stubs/server/items.json").readText(), Array<Item>::class.java)
    private var server: HttpServer? = null

    @Synchronized
    fun start(baseUrl: String) {
        if (server != null) return
        val uri = URI(baseUrl)
        server = HttpServer.create(InetSocketAddress(uri.host, uri.port), 0).apply {
            createContext("/") { answer(it, baseUrl) }
            start()
        }
    }

    private fun answer(exchange: HttpExchange, baseUrl: String) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        var status = 200
        val answer: Map<String, Any?> = when (exchange.requestURI.path) {
            "/taobao/token" -> mapOf("data" to UUID.randomUUID().toString().also { tokens.add(it) })
            "/code_word" -> if (query["token"] in tokens) {
                val item = items.find { (query["code"] ?: "").contains(it.link) }
                mapOf("data" to item?.let { mapOf("id" to it.id, "link" to it.link, "title" to it.title) })
            } else mapOf("message" to "unknown token").also { status = 403 }
            "/taobao/short_url" -> {
                val url = query["url"] ?: ""
                val id = Regex("id=(\\d+)").find(url)?.groupValues?.get(1) ?: items.find { it.link == url }?.id
                mapOf("data" to (id ?: ""))
            }
            "/taobao/detail" -> items.find { it.id == query["item_id"] }?.let {
                mapOf("ret" to listOf("SUCCESS"), "data" to mapOf(
                    "item" to mapOf("title" to it.title, "images" to listOf(it.image)),
                    "price" to mapOf("price" to mapOf("priceText" to it.price))))
            } ?: mapOf("ret" to listOf("FAIL_SYS_SESSION_EXPIRED::login"), "url" to "$baseUrl/login",
                "data" to mapOf("url" to "$baseUrl/login"))
            "/douyin/info" -> mapOf("data" to items.find { it.id == query["product_id"] }?.let { Gson().toJson(it) })
            "/user/ecom_his" -> {
                history.add(JsonParser.parseReader(exchange.requestBody.reader()).asJsonObject)
                mapOf("code" to 0)
            }
            else -> mapOf<String, Any>().also { status = 404 }
        }
        val body = Gson().toJson(answer).toByteArray()
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
