/*
 * Starts a sample Jellyfin server and a MediaProxy on loopback, then checks that the proxied URL
 * of a stream serves the same bytes and Content-Range as a direct request that carries the
 * source's headers. The proxy is wired field by field, and its accept loop runs on its own daemon
 * thread before any request is made. JellyfinMediaSource signs in on its first call, and resolve
 * then registers each path with the headers the proxy will add upstream.
 */
package unnamed

import hosts.JellyfinServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player reads a source's stream and subtitles from the 127.0.0.1 proxy, which adds the source's headers. */
@RunWith(RobolectricTestRunner::class)
class MediaProxyTest {
    /**
     * Port 0 gives the sample server a free port, and server.url() reports it.
     */
    private val server = JellyfinServer.sample(0).start()

    @After
    fun stop() = server.stop()

    private fun get(url: String, headers: Map<String, String>): Triple<Int, String?, ByteArray> {
        val c = URL(url).openConnection() as HttpURLConnection
        headers.forEach(c::setRequestProperty)
        // For 400 and above, HttpURLConnection's getInputStream throws, so the error stream is
        // read, and a missing stream gives an empty body.
        val body = (if (c.responseCode < 400) c.inputStream else c.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
        return Triple(c.responseCode, c.getHeaderField("Content-Range"), body)
    }

    @Test
    fun aProxiedUrlServesTheUpstreamBytesAndRanges() = runBlocking {
        val client = TypedHolder(14.toByte())
        val proxy = MediaProxy().apply {
            this.client = client
            entries = ConcurrentHashMap()
            random = SecureRandom()
            // Proxy connections are handled on a cached pool built by ProxyThreadFactory.
            workers = Executors.newCachedThreadPool(ProxyThreadFactory(0))
            serverSocket = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        }
        // The daemon flag keeps this thread from holding the JVM open once the test ends.
        Thread(ProxyAcceptLoop(proxy, 17), "media-proxy-accept").apply { isDaemon = true }.start()
        val config = ServerConfig(id = "jf", kind = ServerKind.JELLYFIN, url = server.url(), user = "alice", password = "wonderland")
        val source = JellyfinMediaSource(config, client, "test")
        val info = source.getStreamInfo(source.getItemDetails("lib-movies").files.first { it.id == "movie-sintel" })
        assertTrue(server.requests().none { "userId=&" in it }) // the first path waits for the sign-in's user id

        val range = mapOf("Range" to "bytes=100-199")
        // The direct request sends the source's headers itself, which gives the reference
        // response.
        val upstream = get(info.path, info.headers + range)
        // The proxied request sends only the range, so the matching 206, Content-Range and bytes
        // show that the proxy supplied the rest.
        val proxied = get(proxy.resolve(source, info.path, info.headers, "Sintel.mkv"), range)
        assertEquals(206, proxied.first)
        assertEquals(upstream.second, proxied.second)
        assertArrayEquals(upstream.third, proxied.third)
        assertEquals(401, get(info.path, range).first) // the upstream wants the source's token, which the proxy added

        // Subtitle URLs are proxied the same way, and the body starts with the WebVTT header.
        val subtitle = get(proxy.resolve(source, info.subtitles[0].content, info.headers, "subtitle.vtt"), emptyMap())
        assertTrue(String(subtitle.third).startsWith("WEBVTT"))
        // A token path that resolve never registered is answered with 404.
        assertEquals(404, get("http://127.0.0.1:${proxy.serverSocket!!.localPort}/${"0".repeat(32)}/x.mkv", emptyMap()).first)
    }
}
