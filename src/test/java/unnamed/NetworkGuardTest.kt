package unnamed

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** The HTTP client contacts only a server's own hosts and loopback, re-checks redirects and caps the body. */
class NetworkGuardTest {
    private val serverHits = AtomicInteger()
    private lateinit var server: HttpServer // a media server at 127.0.0.2, reachable only when allow-listed
    private lateinit var local: HttpServer // a helper on 127.0.0.1
    private val client = TypedHolder(14.toByte())

    @Before
    fun startServers() {
        server = serve("127.0.0.2") { serverHits.incrementAndGet() }
        local = serve("127.0.0.1") {}
    }

    @After
    fun stopServers() {
        server.stop(0)
        local.stop(0)
    }

    private fun serve(host: String, onHello: () -> Unit): HttpServer =
        HttpServer.create(InetSocketAddress(host, 0), 0).apply {
            createContext("/hello") { onHello(); reply(it, "hello from $host".toByteArray()) }
            // One byte over the 4 MiB default cap.
            createContext("/big") { reply(it, ByteArray(4 * 1024 * 1024 + 1)) }
            createContext("/away") { redirect(it, "http://127.0.0.2:${server.address.port}/hello") }
            // A relative redirect that stays on the same host.
            createContext("/home") { redirect(it, "/hello") }
            start()
        }

    private fun reply(exchange: HttpExchange, body: ByteArray) {
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun redirect(exchange: HttpExchange, location: String) {
        exchange.responseHeaders.add("Location", location)
        // A length of -1 sends no body.
        exchange.sendResponseHeaders(302, -1)
        exchange.close()
    }

    /** A GET with the client's defaults: policy, method, headers, body and timeout (mask 4|8|16|32|128). */
    private fun get(url: String, hosts: Set<String>, extraMask: Int = 0): HttpResult =
        Storage.fetchUrl(client, url, hosts, null, null, null, null, 0, 4 or 8 or 16 or 32 or 128 or extraMask)

    /**
     * Builds a Jellyfin config whose allowed hosts are its URL's host plus the extra hosts.
     */
    private fun config(url: String, vararg extraHosts: String) =
        ServerConfig(id = "s1", kind = ServerKind.JELLYFIN, url = url, extraHosts = extraHosts.toList())

    @Test
    fun onlyTheServersOwnHostsAreContacted() {
        val port = server.address.port
        // The request goes to the config's own host, so it is allowed and the handler counts one
        // hit.
        val own = get("http://127.0.0.2:$port/hello", config("http://127.0.0.2:$port/jellyfin").auth())
        assertEquals(200, own.status)
        assertEquals("hello from 127.0.0.2", own.text())

        val other = config("http://192.0.2.10:8096/", "media.example")
        val refused = assertThrows(BlockedHostException::class.java) { get("http://127.0.0.2:$port/hello", other.auth()) }
        assertTrue(refused.message!!.startsWith("Blocked: 127.0.0.2 is not an address of this server."))
        // The count is still 1 from the first request, so the refused one never connected.
        assertEquals("refused before any connection", 1, serverHits.get())
    }

    @Test
    fun redirectsAreCheckedAgainAndLoopbackAlwaysPasses() {
        val base = "http://127.0.0.1:${local.address.port}"
        val nobody = AuthState(emptyList())
        assertEquals("hello from 127.0.0.1", get("$base/home", nobody).text())

        assertThrows(BlockedHostException::class.java) { get("$base/away", nobody) }
        // Zero hits show the redirect was refused before it connected.
        assertEquals(0, serverHits.get())

        val allowed = config("http://127.0.0.1/", "127.0.0.2").auth()
        assertEquals("hello from 127.0.0.2", get("$base/away", allowed).text())
    }

    @Test
    fun aBodyOverTheCapIsRefused() {
        val url = "http://127.0.0.1:${local.address.port}/big"
        // The default cap is exceeded by one byte, and the fetch fails with this message.
        val tooMuch = assertThrows(ServerException::class.java) { get(url, AuthState(emptyList())) }
        assertEquals("The server sent too much data.", tooMuch.message)
        // Bit 256 raises the cap from 4 MiB to 32 MiB.
        assertEquals(4 * 1024 * 1024 + 1, get(url, AuthState(emptyList()), 256).body.size)
    }
}
