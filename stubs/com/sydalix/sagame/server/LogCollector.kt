/* Stand-in for the log collector server that EsLogClient posts to (it can't be had here): a small HTTP server on
   127.0.0.1 that accepts the posted JSON rows and keeps them in memory, so a run can read what arrived. */
package com.sydalix.sagame.server

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONObject

class LogCollector {
    private var http: HttpServer? = null
    private val rows = mutableListOf<JSONObject>()

    /** The rows that arrived, in order. */
    val received: List<JSONObject> get() = synchronized(rows) { rows.toList() }

    /** The address to set as EsLogClient's endpoint. */
    val endpoint: String get() = "http://127.0.0.1:${http!!.address.port}/v1/logs"

    fun start(port: Int = 0): LogCollector {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/v1/logs") { exchange ->
            val code = try {
                if (exchange.requestMethod != "POST") 405 else {
                    val row = JSONObject(exchange.requestBody.readBytes().decodeToString())
                    synchronized(rows) { rows.add(row) }
                    200
                }
            } catch (e: Exception) {
                400
            }
            exchange.sendResponseHeaders(code, -1)
            exchange.close()
        }
        server.start()
        http = server
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }
}
