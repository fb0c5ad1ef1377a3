/*
 * Turns a server's stored trust setting into a TLS policy value. forConfig picks one of three
 * forms from the stored text. The constructor normalises any fingerprint, so equal settings give
 * equal policies, and equals and hashCode compare the certificate by array content.
 */
package unnamed

import android.util.Base64
import java.util.Locale

/**
 * The TLS policy of one server: a pinned certificate (DER, from HomeStream pairing) wins over an accepted SHA-256
 * fingerprint, which wins over the platform's trust. The fingerprint is read as `acceptedFingerprint`,
 * `fingerprint` and (constructor) `tlsFingerprint`. Equal by content: the HTTP client caches one socket factory per policy.
 */
class HttpPolicy(@JvmField val pinnedCertificate: ByteArray? = null, tlsFingerprint: String? = null) {
    /**
     * Colons and whitespace are dropped and letters are lowered, so "AB:cd EF" becomes "abcdef";
     * text left empty becomes null.
     */
    @JvmField
    val acceptedFingerprint: String? =
        tlsFingerprint?.filterNot { it == ':' || it.isWhitespace() }?.lowercase(Locale.ROOT)?.ifEmpty { null }

    @JvmField
    val fingerprint: String? = acceptedFingerprint

    override fun equals(other: Any?): Boolean =
        other is HttpPolicy && other.acceptedFingerprint == acceptedFingerprint &&
            (other.pinnedCertificate?.contentEquals(pinnedCertificate) ?: (pinnedCertificate == null))

    /**
     * Uses the same two parts as equals, with the array hashed by content, so two equal copies of
     * a certificate agree.
     */
    override fun hashCode(): Int = 31 * (pinnedCertificate?.contentHashCode() ?: 0) + (acceptedFingerprint?.hashCode() ?: 0)

    companion object {
        @JvmField
        val DEFAULT = HttpPolicy()

        private val HEX64 = Regex("[0-9a-fA-F]{64}")

        /** A blank trusted certificate: platform trust; 64 hex digits: a fingerprint; anything else: Base64 DER to pin. */
        @JvmStatic
        fun forConfig(c: ServerConfig): HttpPolicy {
            val stored = c.trustedCertificate.trim()
            return when {
                stored.isEmpty() -> DEFAULT
                // Colons are removed only for this test; the text with its colons goes to the
                // constructor, which strips them itself.
                HEX64.matches(stored.replace(":", "")) -> HttpPolicy(tlsFingerprint = stored)
                else -> HttpPolicy(pinnedCertificate = Base64.decode(stored, Base64.DEFAULT))
            }
        }
    }
}
