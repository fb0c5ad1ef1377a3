package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/** The server record rules the HTTP client and the Java callers depend on. */
class ServerConfigTest {
    private val saved = ServerConfig(
        id = "s1", kind = ServerKind.HOME_STREAM, name = "Den", url = "HTTPS://Media.Example:8443/",
        addresses = listOf("[FE80::1]", "10.0.0.5:8443"), port = 8443, extraHosts = listOf(" Cdn.Example ", ""),
        password = "secret", trustedCertificate = "ab".repeat(32), lastSync = 7,
    )

    @Test
    fun allowedHostsAreInTheFormTheClientCompares() {
        assertEquals(listOf("media.example", "fe80::1", "10.0.0.5", "cdn.example"), saved.allowedHosts().toList())
    }

    @Test
    fun copyMasksReplaceExactlyTheClearedFields() {
        // LocalTask's mask 4194299 clears bit 2 (name); SettingsContent's 4194223 clears bits 4 and 6 (addresses, extra hosts).
        val renamed = ServerConfig.copy(saved, "Attic", null, null, 0, null, null, null, null, null, null, null, null, null, null, 0L, null, null, null, 0L, 0L, 4194299)
        assertEquals(saved.copy(name = "Attic"), renamed)
        val rehosted = ServerConfig.copy(saved, null, null, listOf("10.0.0.6"), 0, listOf("a.example"), null, null, null, null, null, null, null, null, null, 0L, null, null, null, 0L, 0L, 4194223)
        assertEquals(saved.copy(addresses = listOf("10.0.0.6"), extraHosts = listOf("a.example")), rehosted)
    }
}
