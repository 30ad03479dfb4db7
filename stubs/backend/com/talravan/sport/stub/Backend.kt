/*
 * Stand-in for the app's backend, on localhost: answers the AES config request of LoadingActivity
 * with the values of config.json beside this folder, takes UploadUtil's device upload, and serves
 * the ad image and the web pages that the config names. Started by the tests and by ./run-app.
 */
package com.talravan.sport.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class Backend(private val configFile: File = File(home, "config.json"), port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
    val baseUrl: String get() = "http://localhost:${server.address.port}/"
    /** The decrypted device JSON of each upload, in order. */
    val uploads = CopyOnWriteArrayList<String>()

    init {
        server.createContext("/android/app") { reply(it, 200, encrypt(config(form(it)))) }
        server.createContext("/upload/android") {
            val device = decrypt(form(it))
            uploads.add(device ?: "")
            println("[backend] upload: $device")
            reply(it, 200, Gson().toJson(mapOf("code" to if (device == null) 400 else 200)))
        }
        server.createContext("/") {
            val file = File(home, it.requestURI.path.removePrefix("/")).canonicalFile
            if (file.isFile && file.path.startsWith(home.canonicalPath)) reply(it, 200, file.readBytes())
            else reply(it, 404, "not found")
        }
    }

    fun start(): Backend = apply { server.start() }

    fun stop() = server.stop(0)

    /** The reply to a config request: code 200 with config.json's data for its app_id, else an error code. */
    private fun config(data: String): String {
        val request = decrypt(data)?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() }
            ?: return """{"code":400,"msg":"bad request"}"""
        val config = JsonParser.parseString(configFile.readText().replace("{base}", baseUrl)
            .replace("{host}", baseUrl.removePrefix("http://").removeSuffix("/"))).asJsonObject
        if (request.get("app_id")?.asInt != config.get("app_id").asInt) return """{"code":404,"msg":"unknown app"}"""
        return JsonObject().apply { addProperty("code", 200); add("data", config.get("data")) }.toString()
    }

    private fun form(exchange: HttpExchange): String {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        return body.split("&").map { it.split("=", limit = 2) }.firstOrNull { it[0] == "data" && it.size == 2 }
            ?.let { URLDecoder.decode(it[1], "UTF-8") } ?: ""
    }

    private fun reply(exchange: HttpExchange, code: Int, body: Any) {
        val bytes = if (body is ByteArray) body else body.toString().toByteArray()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** This folder: config.json, the ad image and the pages under web/. */
        val home = File(System.getProperty("backend.home", "stubs/backend")).absoluteFile
        private val keySpec = SecretKeySpec("AES_KEY_16_BYTES".toByteArray(), "AES")
        private val ivSpec = IvParameterSpec("3\$@@\$DFG\$#@\$%\$@@".toByteArray())

        // PKCS5Padding is the JDK's name for the PKCS#7 padding of AES blocks.
        fun encrypt(text: String): String {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, keySpec, ivSpec) }
            return Base64.getMimeEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
        }

        fun decrypt(text: String): String? = runCatching {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, keySpec, ivSpec) }
            String(cipher.doFinal(Base64.getMimeDecoder().decode(text)))
        }.getOrNull()
    }
}
