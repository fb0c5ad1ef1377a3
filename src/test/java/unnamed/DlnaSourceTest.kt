/*
 * Checks DirectMediaSource against the live minidlna that DlnaHost starts once for the class and
 * closes after all tests. Each test builds a fresh session from a DIRECT ServerConfig and a
 * description URL, browses by minidlna object id inside runBlocking, and compares titles,
 * subtitles, ids and durations with the tree DlnaHost creates. The last test instead answers the
 * Browse from a minimal local HTTP server, so it can read the request body.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/**
 * DLNA browsing against Debian's minidlna in a network namespace of its own (DlnaHost; needs root): browsing folders
 * and items, paging, and items on a host outside the server's allowed list (discovery: ScreensTest).
 */
@RunWith(RobolectricTestRunner::class)
class DlnaSourceTest {
    companion object {
        /**
         * lateinit, because the host exists only after startServer has run.
         */
        private lateinit var host: DlnaHost

        @JvmStatic
        @BeforeClass
        fun startServer() {
            host = DlnaHost.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            host.close()
        }
    }

    private val client = TypedHolder(14.toByte())

    /**
     * Every session shares the config id "d1", and the name is empty unless one is given.
     */
    private fun session(url: String, name: String = "") =
        DirectMediaSource(ServerConfig("d1", ServerKind.DIRECT, name = name, url = url), client)

    @Test
    fun j11BrowseFoldersAndItems() {
        val source = session(host.location)
        val root = runBlocking { source.folder("0") }
        assertEquals(listOf("Many" to "215 items", "Music" to "2 items"), root.folders.map { it.title to it.subtitle })
        assertTrue(root.items.isEmpty())

        // A $ followed by a digit is not a Kotlin template, so "64$1" is minidlna's literal id.
        val music = runBlocking { source.folder("64$1") }
        assertEquals("Music", music.title)
        assertEquals(listOf("64$1$0"), music.folders.map { it.id })
        val tone = music.items.single()
        assertEquals("tone", tone.title)
        // The 0:00:02.000 duration is read as 2.0 seconds, and a delta of 0 demands exact
        // equality.
        assertEquals(2.0, tone.duration!!, 0.0)
        assertEquals("audio/x-wav", runBlocking { source.getStreamInfo(tone) }.mimeType)

        val songs = runBlocking { source.folder("64$1$0") }.items
        assertEquals(listOf("First Song" to 3.0, "Second Song" to 65.0), songs.map { it.title to it.duration })
        val first = songs[0]
        // The subtitle joins artist and album with a middle dot, U+00B7.
        assertEquals("Artist A \u00b7 Album B", first.subtitle)
        assertEquals("audio/mpeg", first.extras["mime"])
        assertTrue(first.playable)
        // Stream URLs name the server's own address and port 8200.
        assertTrue(first.extras["url"]!!.startsWith("http://${host.address}:8200/"))
        assertTrue(runBlocking { source.getImageBytes(first.artworkUrl!!) }!!.isNotEmpty())
    }

    @Test
    fun aFolderOfMoreThan200EntriesIsFetchedInPages() {
        val tracks = runBlocking { session(host.location).folder("64$0") }.items
        // 215 entries need more than one page of 200, so titles in order plus 215 distinct ids
        // show that no page was skipped or repeated.
        assertEquals((0 until 215).map { String.format("Track %03d", it) }, tracks.map { it.title })
        assertEquals(215, tracks.map { it.id }.toSet().size)
    }

    @Test
    fun itemsOnAHostOutsideTheAllowedListAreListedButNotPlayable() {
        // The description is fetched through otherAddress, but the item URLs name address, a host
        // this session was not configured with.
        val songs = runBlocking { session("http://${host.otherAddress}:8200/rootDesc.xml").folder("64$1$0") }.items
        assertEquals(2, songs.size)
        assertFalse(songs[0].playable)
        assertEquals("On another host (${host.address}): not contacted", songs[0].unavailableReason)
    }

    @Test
    fun theObjectIdIsSentXmlEscaped() {
        var asked = ""
        // Port 0 takes a free port. The handler keeps the raw request body in asked and answers
        // with an empty BrowseResponse of 0 matches.
        val control = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/ctl") { exchange ->
                asked = String(exchange.requestBody.readBytes())
                val body = ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:BrowseResponse " +
                    "xmlns:u=\"urn:schemas-upnp-org:service:ContentDirectory:1\"><Result></Result><NumberReturned>0" +
                    "</NumberReturned><TotalMatches>0</TotalMatches></u:BrowseResponse></s:Body></s:Envelope>").toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val source = session("http://127.0.0.1:${control.address.port}/desc.xml")
            // controlUrl is set directly, so the Browse goes to the local /ctl handler.
            source.controlUrl = "http://127.0.0.1:${control.address.port}/ctl"
            assertTrue(runBlocking { source.folder("a&b<c>") }.folders.isEmpty())
            // The request body is the failure message, so a mismatch shows what was actually sent.
            assertTrue(asked, asked.contains("<ObjectID>a&amp;b&lt;c&gt;</ObjectID>"))
        } finally {
            // stop(0) ends the server at once, even after a failed assertion.
            control.stop(0)
        }
    }
}
