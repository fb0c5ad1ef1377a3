/*
 * Runs the HomeStream client against a local HomeStreamServer. The QR text is parsed into a
 * ServerConfig, signIn with the password pairs the device, and the config it returns is used for
 * every later call over HTTPS. Each server starts at once on a free port unless one is given, and
 * it is kept in servers so that @After stops it even when a test fails. The second test restarts a
 * server on the same port to check that the pinned certificate is enforced.
 */
package unnamed

import hosts.HomeStreamServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** HomeStream: pairing from the QR text, the pinned CA, browsing over it. */
@RunWith(RobolectricTestRunner::class)
class HomeStreamClientTest {
    private val servers = mutableListOf<HomeStreamServer>()
    private val client = TypedHolder(14.toByte())

    @After
    fun stopServers() = servers.forEach { it.stop() }

    private fun server(port: Int = 0) =
        HomeStreamServer.sample(port, "secret", false).also { servers += it; it.start() }

    private val keys = DeviceAdapter(QrScanHelper(RuntimeEnvironment.getApplication(), client), 0)

    /** The profile that scanning the server's QR code makes (the device key as PairingFlowSuspend passes it). */
    private fun scanned(server: HomeStreamServer, deviceId: String = "device-0123456789") =
        CredentialFiller.parse(server.qrText()).fill(
            ServerConfig("hs-1", null, null, null, null, null, null, 4194302),
            BoundFunctionRef(0, keys, DeviceKeyStore::class.java, "newDeviceKey", "newDeviceKey()Lkotlin/Pair;", 0, 7),
        ) { deviceId }

    private fun pair(config: ServerConfig, password: String?) = runBlocking { HomeStreamClient(config, client, "Test phone").signIn(password) }

    @Test
    fun pairingPinsTheCertificateAndTheLibraryIsBrowsedOverIt() {
        val server = server()
        val scannedConfig = scanned(server)
        val paired = pair(scannedConfig, "secret")
        // Pairing clears the one-time code and stores a device token, while the certificate taken
        // from the QR text is kept unchanged.
        assertEquals("", paired.pairingCode)
        assertTrue(paired.deviceToken.isNotEmpty())
        assertEquals(scannedConfig.trustedCertificate, paired.trustedCertificate)
        assertEquals("https://127.0.0.1:${server.port()}", paired.url)
        // The server records the device under the id that scanned supplied and the name given to
        // the client.
        assertEquals(mapOf("device-0123456789" to "Test phone"), server.pairedDevices())

        val source = HomeStreamClient(paired, client, "Test phone")
        runBlocking {
            assertEquals(listOf("Movies", "Music"), source.libraries().map { it.title })
            val movies = source.folder("lib-movies")
            assertEquals(listOf("Short films"), movies.folders.map { it.title })
            val river = movies.items.single()
            assertEquals(MediaType.VIDEO, river.kind)
            assertEquals(5400.0, river.duration)
            assertEquals(listOf("Harbour"), source.search("harbour").map { it.title })

            val boats = source.folder("fd-shorts").items.first { it.id == "mv-boats" }
            val stream = source.getStreamInfo(boats)
            assertEquals(listOf("English"), stream.subtitles.map { it.name })
            // The raw fetch reuses the paired credentials and HTTP policy with the stream's own
            // headers, so it shows that the stream path works outside the client.
            val bytes = Storage.fetchUrl(client, stream.path, paired.credentials(), paired.httpPolicy(), "GET",
                stream.headers, null, 0, 32 or 64 or 128 or 256)
            assertEquals(200, bytes.status)
            // The body is expected to be BYTES_PER_SECOND bytes for each of 95 seconds, and the
            // duration header repeats 95.
            assertEquals(95 * HomeStreamServer.BYTES_PER_SECOND, bytes.body.size)
            // HTTP header names are case-insensitive, so the key is matched ignoring case.
            assertEquals(listOf("95"), bytes.headers.entries.single { it.key.equals("X-Content-Duration", true) }.value)
            assertNotNull(source.loadBytes(boats.artworkUrl!!))
        }
    }

    @Test
    fun aReinstalledServerIsRefused() {
        val first = server()
        val paired = pair(scanned(first), "secret")
        val port = first.port()
        first.stop()
        // The new server takes the port the paired config points to, so the client reaches it at
        // the same URL but finds a different certificate.
        server(port)
        val refused = assertThrows(ServerException::class.java) {
            runBlocking { HomeStreamClient(paired, client, "Test phone").libraries() }
        }
        assertEquals(
            "The server's certificate is not from your HomeStream server. Pair again with a new QR code if the server was reinstalled.",
            refused.message,
        )
    }
}
