/*
 * Supplies a certificate's hex fingerprint and a hostname verifier for connections trusted by pin
 * or fingerprint rather than by name.
 */
package unnamed

import java.security.MessageDigest
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

/** SHA-256 of a certificate's DER form, as lower-case hex without separators (`sha256` = `fingerprintOf`). */
object CertificateUtils {
    /**
     * 32 digest bytes give 64 hex characters; %02x prints negative bytes unsigned, for example -1
     * as "ff".
     */
    @JvmStatic
    fun sha256(c: X509Certificate): String =
        MessageDigest.getInstance("SHA-256").digest(c.encoded).joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun fingerprintOf(c: X509Certificate): String = sha256(c)
}

/** Used when the certificate is trusted by pin or fingerprint: paired servers are often reached by IP address. */
class PinnedHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean = true
}
