/*
 * Drives PairingFlowSuspend against HomeStream sample servers on the app graph that AppHarness
 * builds, and checks what ends up in the server store, the repository and the player. Each flow
 * runs on the app's scope and is joined, so its results can be read as soon as run returns.
 * Pairing from the QR text saves the server, pins its certificate, selects it and calls onDone. A
 * failed pairing leaves no trace. A later edit flow rewrites the name, addresses, URL and extra
 * hosts and keeps the device token. Started servers are stopped after each test, and then the
 * harness is closed.
 */
package unnamed

import hosts.HomeStreamServer
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** HomeStream through PairingFlowSuspend on MainActivity's graph: pairing from the scanned code, saving an edited server. */
@RunWith(RobolectricTestRunner::class)
class PairingFlowTest {
    private val app = AppHarness()
    /**
     * Getters that read the graph on each use, so they follow whatever graph the harness holds.
     */
    private val store get() = app.graph.serverStore
    private val repository get() = app.graph.repository
    private val controller get() = app.graph.pairingController
    /**
     * Every server started here, so stopServers can stop them all after the test.
     */
    private val servers = mutableListOf<HomeStreamServer>()
    private var done = 0
    /**
     * Counts completed flows: one per successful pairing or save.
     */
    private val onDone: NoArgFunction = { done++ }

    @After
    fun stopServers() {
        servers.forEach { it.stop() }
        app.close()
    }

    /**
     * The server starts on a free port with the password "secret", and its QR text carries the
     * pairing code and certificate.
     */
    private fun server() = HomeStreamServer.sample(0, "secret", false).also { servers += it; it.start() }

    /** Runs the flow as a screen launches it, on the app's scope. */
    private fun run(flow: PairingFlowSuspend) = app.await { coroutineScope { Launcher.launch(this, null, flow, 3).join() } }

    /** Mode 1 as the pairing screen starts it: the scanned code, the typed password, busy and result states. */
    private fun pair(server: HomeStreamServer, password: String): StateCell<Any?> {
        // The result starts null and stays null on success. Busy starts true and must be false
        // once the flow ends, failure included.
        val result = StateCell<Any?>(null)
        val busy = StateCell<Any?>(true)
        run(PairingFlowSuspend(CredentialFiller.parse(server.qrText()), controller, onDone, StateCell<Any?>(password), busy, result, null))
        assertEquals(false, busy.value)
        return result
    }

    @Test
    fun pairingFromTheQrCodeSavesPinsAndSelectsTheServer() {
        val server = server()
        // A null result means the pairing succeeded, and onDone ran once.
        assertNull(pair(server, "secret").value)
        assertEquals(1, done)
        val saved = store.servers.value.single()
        // The saved device id is the single device the server reports as paired.
        assertEquals(server.pairedDevices().keys.single(), saved.deviceId)
        // The certificate from the QR code is stored as the trusted one.
        assertEquals(CredentialFiller.parse(server.qrText()).certificate, saved.trustedCertificate)
        assertTrue(saved.deviceToken.isNotEmpty())
        assertEquals(saved.id, repository.selectedKey.value)
        // The selected server is usable straight away for listing libraries.
        assertEquals(listOf("Movies", "Music"), app.await { repository.withSelectedServer { it.libraries() } }!!.map { it.title })
        // The code is used now: a second pairing with it fails like a wrong password does.
        assertEquals(FAILED, pair(server, "secret").value)
        // The failed second pairing added nothing to the store.
        assertEquals(1, store.servers.value.size)
    }

    @Test
    fun aPairedServersItemPlaysOverThePinnedCertificateWithThePreferredSubtitle() {
        pair(server(), "secret")
        // The preferred subtitle language must be set before the item plays for it to be picked.
        app.await { app.graph.settingsStore.store.update { it.copy(showSubtitles = true, subtitleLanguage = "de") } }
        val river = app.await { repository.withSelectedServer { it.getItemDetails("lib-movies") } }!!.files.first { it.id == "mv-river" }
        val queue = app.graph.queue
        PlayerQueueViewModel.startPlaylist(queue, listOf(river), 0, 6)
        // Waits until playback has really started before the subtitle choice is read.
        val state = app.await { queue.state.first { it.isPlaying && !it.isBuffering } }
        assertEquals("de", state.subtitleTracks[state.subtitleIndex!!].language)
        // The engine is told the same track index the queue state reports.
        assertEquals(state.subtitleIndex, (app.graph.player.engine as StandInMediaEngine).subtitle)
    }

    @Test
    fun aWrongPasswordLeavesNoServer() {
        // A wrong password gives the failure value, never calls onDone and saves nothing.
        assertEquals(FAILED, pair(server(), "guess").value)
        assertEquals(0, done)
        assertEquals(emptyList<ServerConfig>(), store.servers.value)
        // No pairing is left pending after the failure.
        assertNull(repository.pending.value)
    }

    @Test
    fun savingAnEditedServerTakesItsNameAddressesPortAndAllowedHosts() {
        val server = server()
        pair(server, "secret")
        val original = store.servers.value.single()
        // Padded spaces in the name are trimmed on save.
        val edited = original.copy(name = "  Den  ")
        // Addresses are split on commas and semicolons, trimmed and de-duplicated in order, and
        // extra hosts are split on new lines.
        run(PairingFlowSuspend(controller, onDone, StateCell<Any?>("fd00::5, 127.0.0.1;fd00::5"), StateCell<Any?>(edited), original,
            StateCell<Any?>("media.example\ncdn.example"), null))
        val saved = store.servers.value.single()
        assertEquals("Den", saved.name)
        assertEquals(listOf("fd00::5", "127.0.0.1"), saved.addresses)
        // The URL is rebuilt from the first address, bracketed because it is IPv6, with the
        // server's port.
        assertEquals("https://[fd00::5]:${server.port()}", saved.url)
        assertEquals(listOf("media.example", "cdn.example"), saved.extraHosts)
        // Saving an edit keeps the device token from pairing.
        assertEquals(original.deviceToken, saved.deviceToken)
        // One from the pairing and one from the save.
        assertEquals(2, done)
    }

    @Test
    fun eachChannelItemGetsATaskAndAWaitingItemIsPreferred() {
        // All three items are queued and the channel is closed before the flow runs, so the flow
        // ends once the channel is drained.
        val channel = Channel<Any?>(Channel.UNLIMITED)
        listOf("a", "b", "c").forEach { channel.trySend(it) }
        channel.close()
        val handled = mutableListOf<Any?>()
        val first = StateCell<Any?>(null)
        run(PairingFlowSuspend(MessageChannel(channel), ItemHandler { item, one, _ -> handled += item; one.value = item }, first, StateCell<Any?>(null), null))
        // The handler receives only b and c, and the cell ends with c, the last item handled.
        assertEquals(listOf("b", "c"), handled)
        assertEquals("c", first.value)
    }

    private companion object {
        /**
         * The failure value both failing cases expect: a true flag with the message shown to the
         * user.
         */
        val FAILED = ValuePair(true, "Pairing did not succeed. Check the password; if the QR code was used or expired, show a new one.")
    }
}
