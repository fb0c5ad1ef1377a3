/*
 * Exercises server sign-in and playlist servers end to end through AppHarness under Robolectric.
 * The field initializer builds a new harness for each test, and stop closes it after the test.
 * repo is a getter, so it re-reads app.graph on each use. The first test follows a wrong password
 * into the pending PasswordAttempt, then a correct retry, encrypted storage, a restart, revoked
 * tokens and the rememberPasswords setting. The second serves a two-entry M3U list from a local
 * HttpServer and checks search, a favourite kept on the device and the home rows.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerJobsTest {
    private val app = AppHarness()
    private val repo get() = app.graph.repository

    @After
    fun stop() = app.close()

    private fun serversFile() = File(app.activity.noBackupFilesDir, "player/servers.json").readText()

    @Test
    fun wrongPasswordPromptsAndTheRightOneIsRememberedEncrypted() {
        assertFalse(app.addJellyfin("alice", "nope"))
        val alice = app.server("alice")
        val prompt = repo.pending.value as PasswordAttempt
        assertEquals(alice.id, prompt.name)
        // While the password prompt is pending, acting on that server posts no message.
        app.await { repo.toggleFavourite(MediaItem("movie-sintel", alice.id, MediaType.VIDEO, "Sintel")) }
        assertNull(repo.message.value)
        assertTrue(app.await { repo.signIn(prompt.name, "wonderland") })
        assertNull(repo.pending.value)
        // The accepted password is kept, yet it never appears as plain text in servers.json, and
        // after the restart the store still returns it.
        assertFalse(serversFile().contains("wonderland"))

        app.restart()
        assertEquals("wonderland", app.graph.serverStore.getServer(alice.id)!!.password)
        app.jellyfin.revokeTokens()
        // With the tokens revoked, a null password can only succeed by falling back to the
        // remembered one.
        assertTrue(app.await { app.graph.repository.signIn(alice.id, null) })
        app.graph.repository.selectServer(null)
        app.jellyfin.revokeTokens()
        app.await { app.graph.serverStore.updateServer(app.server("alice").copy(extraHosts = listOf("media.example"))) }
        assertNotNull(app.await { app.graph.repository.withServer(alice.id) { it.getUserViews() } })

        app.await { app.graph.settingsStore.store.update { it.copy(rememberPasswords = false) } }
        assertTrue(app.await { app.graph.repository.signIn(alice.id, "wonderland") })
        // With rememberPasswords off, a successful sign-in stores an empty password.
        assertEquals("", app.graph.serverStore.getServer(alice.id)!!.password)
    }

    @Test
    fun aPlaylistServerIsSearchedAndKeepsFavouritesOnThisDevice() {
        // Port 0 lets the system pick a free port, which is read back from http.address when the
        // URL is built.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/list.m3u") { ex ->
            val body = "#EXTM3U\n#EXTINF:61,Alpha One\nalpha.mp4\n#EXTINF:62,Beta Two\nbeta.mp4\n".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        http.start()
        try {
            val config = ServerConfig("m3u-1", ServerKind.REMOTE, "http://127.0.0.1:${http.address.port}/list.m3u", "", "Radio", "", "device-1")
            assertTrue(app.await { UiUtils.connectToServer(host = app.graph, config = config, password = null) })
            // Titles come from the #EXTINF lines, and only the first of the two entries matches
            // the search.
            assertEquals(listOf("Alpha One"), app.await { searchLibrary(repo, "alpha") }.map { it.title })
            val beta = app.await { repo.withServerLock { repo.rootItems(it) } }.first { it.title == "Beta Two" }
            app.await { repo.toggleFavourite(beta) }
            assertEquals("Added to favourites", repo.message.value)
            val rows = app.await { repo.withServerLock { HomeRowsLoader(repo).load(it) } }
            assertEquals(listOf("Favourites", "Libraries"), rows.map { it.title })
            assertTrue(rows[1].items.first { it.title == "Beta Two" }.favourite)
        } finally {
            http.stop(0)
        }
    }
}
