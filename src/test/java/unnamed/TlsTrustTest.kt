/*
 * Checks how a saved server's trustedCertificate value decides TLS trust, against one HTTPS server
 * started for the whole class on a free local port. Setup makes two self-signed certificates with
 * keytool: the server presents the first, and the second serves as a wrong pin or fingerprint.
 * Each test builds a HOME_STREAM ServerConfig from the value and fetches /hello with
 * Storage.fetchUrl under that config's auth and HTTP policy. It then checks either the body or the
 * exception's message, fingerprint and cause chain.
 */
package unnamed

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Base64
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** TLS trust by pinned certificate, by stored SHA-256 fingerprint, else the platform. */
class TlsTrustTest {
    companion object {
        private lateinit var server: HttpsServer
        private lateinit var serverCert: X509Certificate
        private lateinit var otherCert: X509Certificate

        /** A self-signed certificate made with the JDK's keytool, in a PKCS12 store. */
        private fun selfSigned(dir: File, alias: String): KeyStore {
            val store = File(dir, "$alias.p12")
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            // Makes an EC key on secp256r1 with a two-day validity. Both stores share the password
            // changeit, which the key manager below also needs.
            val process = ProcessBuilder(
                keytool, "-genkeypair", "-alias", alias, "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=$alias", "-validity", "2", "-storetype", "PKCS12", "-keystore", store.path,
                "-storepass", "changeit", "-keypass", "changeit",
            ).redirectErrorStream(true).start()
            val output = process.inputStream.bufferedReader().readText()
            // redirectErrorStream folds stderr into output, so a non-zero exit fails setup with
            // keytool's full message.
            check(process.waitFor() == 0) { output }
            return KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "changeit".toCharArray()) } }
        }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            val dir = Files.createTempDirectory("tls-test").toFile()
            val keys = selfSigned(dir, "homestream-test-server")
            serverCert = keys.getCertificate("homestream-test-server") as X509Certificate
            otherCert = selfSigned(dir, "another-server").getCertificate("another-server") as X509Certificate
            // The files can be deleted once loaded, because the KeyStore and certificate objects
            // are already in memory.
            dir.deleteRecursively()
            val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(keys, "changeit".toCharArray()) }.keyManagers
            // Only key managers are given, so the server presents its certificate; null trust
            // managers and a null random mean the JDK defaults.
            val context = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
            server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                httpsConfigurator = HttpsConfigurator(context)
                createContext("/hello") { exchange ->
                    val body = "secure hello".toByteArray()
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                }
                start()
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop(0)
    }

    private val client = TypedHolder(14.toByte())
    private val url get() = "https://127.0.0.1:${server.address.port}/hello"

    /**
     * Gives the lowercase hex of the DER bytes with no separators: 32 digest bytes become 64
     * characters.
     */
    private fun sha256(cert: X509Certificate) =
        MessageDigest.getInstance("SHA-256").digest(cert.encoded).joinToString("") { "%02x".format(it) }

    /** A GET under the policy a saved server with this trusted certificate gets. */
    private fun getTrusting(trustedCertificate: String): HttpResult {
        val config = ServerConfig(id = "h1", kind = ServerKind.HOME_STREAM, url = url, trustedCertificate = trustedCertificate)
        return Storage.fetchUrl(client, url, config.auth(), config.httpPolicy(), null, null, null, 0, 8 or 16 or 32 or 128)
    }

    @Test
    fun anotherPinnedCertificateFailsWithTheHomeStreamMessage() {
        val pin = Base64.getEncoder().encodeToString(otherCert.encoded)
        // A Base64 DER pin for another certificate fails with the re-pairing advice, while the
        // low-level CertificateException stays in the cause chain.
        val failure = assertThrows(ServerException::class.java) { getTrusting(pin) }
        assertEquals(
            "The server's certificate is not from your HomeStream server. Pair again with a new QR code if the server was reinstalled.",
            failure.message,
        )
        // Walks from failure to its cause and onward until a null cause, so the check passes
        // however deeply the CertificateException is wrapped.
        val causes = generateSequence<Throwable>(failure) { it.cause }.toList()
        assertTrue(causes.any { it is CertificateException && it.message == "Not issued by the paired HomeStream server" })
    }

    @Test
    fun aStoredFingerprintThatMatchesPassesAndAnotherIsReported() {
        // Written as uppercase colon-separated pairs, such as "AB:CD:…", yet it still matches the
        // server's lowercase hex, so case and colons do not matter.
        val written = sha256(serverCert).uppercase().chunked(2).joinToString(":")
        assertEquals("secure hello", getTrusting(written).text())

        val changed = assertThrows(UntrustedCertificateException::class.java) { getTrusting(sha256(otherCert)) }
        // The exception reports the fingerprint the server presented, not the stored one.
        assertEquals(sha256(serverCert), changed.fingerprint)
    }

    @Test
    fun anUntrustedCertificateIsReportedWithItsSha256() {
        // An empty value leaves trust to the platform, which rejects a self-signed certificate.
        val untrusted = assertThrows(UntrustedCertificateException::class.java) { getTrusting("") }
        assertEquals(sha256(serverCert), untrusted.fingerprint)
        assertEquals("This server's certificate is not trusted (SHA-256 ${sha256(serverCert)}, CN=homestream-test-server).", untrusted.message)
    }
}
