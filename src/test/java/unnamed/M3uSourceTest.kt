/*
 * Serves M3U playlist text from a JDK HttpServer on an ephemeral loopback port and checks how
 * RemoteMediaSource turns it into a folder of items and stream info. Each test registers its
 * playlist through source, which builds a fresh RemoteMediaSource whose URL is base plus the path.
 * The server is shared within a test and stopped after it. One test covers entry parsing, URL
 * resolution, host allow-listing and stable ids. The other covers refusing HLS playlists and the
 * error for a path that isn't served.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/**
 * M3U: a playlist served on 127.0.0.1 by the JDK's HTTP server, read through RemoteMediaSource. Robolectric
 * only keeps coroutines' stack-trace recovery off the JVM's own android.os.Build, which would break later Robolectric tests.
 */
@RunWith(RobolectricTestRunner::class)
class M3uSourceTest {
    /**
     * Port 0 lets the OS pick a free port, and base reads the chosen port back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
    private val base = "http://127.0.0.1:${server.address.port}"

    @After
    fun stop() = server.stop(0)

    private fun source(path: String, text: String?): RemoteMediaSource {
        // A null text registers no handler, so the server answers that path with 404.
        if (text != null) {
            server.createContext(path) { exchange ->
                val body = text.toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }
        // The source's URL is the playlist itself, so relative entries resolve against its
        // directory.
        return RemoteMediaSource(ServerConfig("m1", ServerKind.REMOTE, url = base + path), TypedHolder(14.toByte()))
    }

    @Test
    fun j5AddingAPlaylistListsItsEntries() {
        // The playlist starts with a byte-order mark, has a blank line, an entry with a -1
        // duration and attributes, an ftp entry and a bare URL on another host with no EXTINF
        // line.
        val playlist = source(
            "/music/list.m3u",
            "\ufeff#EXTM3U\n#EXTINF:12.5,Song A\nsongs/song a.mp3\n\n#EXTINF:-1 tvg-id=\"r\",Radio\n$base/radio\n" +
                "#EXTINF:30,Gone\nftp://127.0.0.1/skipped.mp3\nhttps://elsewhere.invalid/clips/x%20y.MP4?t=1\n",
        )
        val added = runBlocking { playlist.signIn(null) }
        assertEquals("M3U 127.0.0.1", added.displayName())
        val folder = runBlocking { playlist.folder("root") }
        // The ftp entry is dropped. The last entry has no EXTINF title, so it takes the decoded
        // file name from its URL.
        assertEquals(listOf("Song A", "Radio", "x y.MP4"), folder.items.map { it.title })
        val (song, radio, clip) = folder.items

        // The relative path is resolved against /music/ and its space is percent-encoded.
        assertEquals("$base/music/songs/song%20a.mp3", song.extras["url"])
        assertEquals(12.5, song.duration!!, 0.0)
        assertEquals("127.0.0.1", song.subtitle)
        assertEquals(MediaType.AUDIO, song.kind)
        assertTrue(song.playable)
        // Ids are 24 lowercase hex characters.
        assertTrue(song.id.matches(Regex("[0-9a-f]{24}")))

        // A -1 duration becomes null, and the subtitle marks the entry as a stream.
        assertNull(radio.duration)
        assertEquals("Stream \u00b7 127.0.0.1", radio.subtitle)
        assertEquals("$base/radio", runBlocking { playlist.getStreamInfo(radio) }.path)

        // The kind comes from the .MP4 extension despite its upper case. The entry is listed but
        // can't be played, because its host isn't allowed.
        assertEquals(MediaType.VIDEO, clip.kind)
        assertFalse(clip.playable)
        assertEquals(
            "On elsewhere.invalid, which is not allowed for this server. Allow it in the server's settings to play it.",
            clip.unavailableReason,
        )
        // A separate load gives the same id for the first entry, so ids are stable across reads.
        assertEquals(song.id, runBlocking { playlist.load() }.first().id)
    }

    @Test
    fun hlsAndFailedLoadsAreRefusedWithTheirMessage() {
        // A stream-info tag marks this as an HLS playlist, and signing in refuses it.
        val hls = source("/live.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1280000\nlow/index.m3u8\n")
        val refused = assertThrows(ServerException::class.java) { runBlocking { hls.signIn(null) } }
        assertEquals("This is an HLS stream (adaptive video), not a playlist of files. HLS is not supported.", refused.message)

        // No handler is registered for this path, and the 404 status appears in the message.
        val missing = assertThrows(ServerException::class.java) { runBlocking { source("/none.m3u", null).load() } }
        assertEquals("The playlist could not be loaded (404).", missing.message)
    }
}
