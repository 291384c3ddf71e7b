/*
 * Runs a local JDK HttpServer that echoes the request method and body, and checks ApiClient.get
 * and HttpClientManager.postJson against it. Two further checks call the private buildUrl through
 * reflection to count how often a parameter value appears, and send a GET to port 1 on the
 * loopback address, expecting code 500.
 */
package app.net.http

import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {

    @Test
    fun getAndPostGoThroughTheSharedClient() {
        // Port 0 lets the system pick a free port, which the URL below reads back from
        // server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/cfg") { exchange ->
            val reply = (exchange.requestMethod + " " + exchange.requestBody.readBytes().decodeToString()).toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/cfg"
            val got = ApiClient().get(url)
            assertEquals(200, got.code)
            // A GET sends no body, so the echo is just the method and a space.
            assertEquals("GET ", got.bodyText)

            val posted = HttpClientManager.getInstance().postJson(url, "{\"a\":1}")
            assertEquals(200, posted.code)
            assertEquals("POST {\"a\":1}", posted.bodyText)
        } finally {
            // stop(0) closes the server at once, pass or fail.
            server.stop(0)
        }
    }

    @Test
    fun eachParameterOfAGetIsWrittenOnce() {
        val buildUrl = HttpClientManager::class.java.getDeclaredMethod("buildUrl", String::class.java, Map::class.java)
        buildUrl.isAccessible = true
        val url = buildUrl.invoke(HttpClientManager.getInstance(), "http://h/p", mapOf("k" to "value1")) as String
        // Splitting on value1 gives one more part than there are occurrences, so 1 means the value
        // was written exactly once.
        assertEquals(1, url.split("value1").size - 1)
    }

    @Test
    fun unreachableServerLeavesTheDefaultErrorCode() {
        val response = ApiClient().get("http://127.0.0.1:1/none")
        // 500 is the code left in the response when the request cannot reach a server.
        assertEquals(500, response.code)
    }
}
