/*
 * A family of exceptions rooted at ServerException, whose message is the text the user sees. The
 * subclasses carry the extra data a prompt needs, such as a certificate's SHA-256 fingerprint and
 * subject, or a confirmation's time and detail. None of the subclasses passes a cause.
 */
package unnamed

/** A server or network failure whose message is shown to the user. */
open class ServerException(message: String, cause: Throwable?) : Exception(message, cause)

/** A request to a host that is not an address of the server. */
class BlockedHostException(message: String) : ServerException(message, null)

/** The server's certificate is trusted neither by the platform nor by a stored fingerprint. */
class UntrustedCertificateException(@JvmField val fingerprint: String, @JvmField val subject: String) : ServerException(
    "This server's certificate is not trusted (SHA-256 $fingerprint, $subject).",
    null,
)

/** The server wants (another) password; the repository turns it into a password prompt. */
class AuthenticationException(message: String) : ServerException(message, null)

typealias AuthException = AuthenticationException

/** The server asks the user to confirm a request made at [time]. */
class ConfirmationException(@JvmField val time: Long, @JvmField val detail: String) : ServerException(detail, null)
