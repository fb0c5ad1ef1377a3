package unnamed

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        assertTrue(app.await { repo.signIn(prompt.name, "wonderland") })
        assertNull(repo.pending.value)
        assertFalse(serversFile().contains("wonderland"))

        app.restart()
        assertEquals("wonderland", app.graph.serverStore.getServer(alice.id)!!.password)
        app.jellyfin.revokeTokens()
        assertTrue(app.await { app.graph.repository.signIn(alice.id, null) })

        app.graph.updateSettings { it.copy(rememberPasswords = false) }
        app.await { app.graph.settingsStore.e.data.first { !it.rememberPasswords } }
        assertTrue(app.await { app.graph.repository.signIn(alice.id, "wonderland") })
        assertEquals("", app.graph.serverStore.getServer(alice.id)!!.password)
    }

    @Test
    fun homeRowsFoldersSearchPlaylistsAndFavouritesComeFromTheServer() {
        assertTrue(app.addJellyfin("bob", "builder"))
        val rows = app.await { repo.withServerLock { HomeRowsLoader(repo).load(it) } }
        assertEquals(listOf("Continue watching", "Favourites", "Recently added", "Libraries"), rows.map { it.title })
        assertEquals(listOf("Second Cycle"), rows[0].items.map { it.title })

        val contents = StateCell<FolderContents?>(null)
        val error = StateCell<String?>(null)
        val selected = StateCell<String?>(repo.selectedKey.value)
        app.await { loadFolder(null, app.graph, contents, error, selected) }
        val movies = contents.value!!.folders.first { it.title == "Movies" }
        app.await { loadFolder(movies, app.graph, contents, error, selected) }
        assertEquals(listOf("Shorts"), contents.value!!.folders.map { it.title })
        assertTrue(contents.value!!.items.any { it.title == "Sintel" && it.subtitle == "2010 · 14:48" })

        val searching = StateCell(true)
        val query = StateCell("s")
        val matches = StateCell<List<MediaItem>?>(emptyList())
        app.await { searchAfterPause(searching, query, matches, app.graph) }
        assertNull(matches.value)
        query.setValue("sint")
        app.await { searchAfterPause(searching, query, matches, app.graph) }
        assertEquals(listOf("Sintel"), matches.value!!.map { it.title })

        val sintel = contents.value!!.items.first { it.title == "Sintel" }
        app.await { repo.storeItems("Late films", "", arrayListOf(sintel)) }
        val playlist = app.await { repo.withServerLock { it.getPlaylists() } }.first { it.title == "Late films" }
        val tears = contents.value!!.items.first { it.title == "Tears of Steel" }
        app.await { repo.addItems(playlist.id, listOf(tears)) }
        val summary = app.await { repo.withServerLock { PlaylistEntryLoader(playlist.id, repo).loadSummary(it) } }
        assertEquals(listOf("Sintel", "Tears of Steel"), summary.thumbnails.map { it.title })

        assertFalse(sintel.favourite)
        app.await { repo.toggleFavourite(sintel) }
        assertTrue(app.jellyfin.data("user-bob", "movie-sintel").favourite)
        assertEquals("Added to favourites", repo.message.value)
        assertTrue(repo.messageState.show(null, null))
        app.await { repo.toggleFavourite(sintel.copy(favourite = true)) }
        assertFalse(app.jellyfin.data("user-bob", "movie-sintel").favourite)
        assertEquals("Removed from favourites", repo.message.value)
    }

    @Test
    fun aPlaylistServerIsSearchedAndKeepsFavouritesOnThisDevice() {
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
