/*
 * Holds a finished HTTP exchange as status, headers and a fully read body, and separately an open
 * connection's result for streaming.
 */
package unnamed

/** One HTTP answer: status (also `statusCode`, `code`), headers and the whole body (text as `text()`/`bodyText()`). */
class HttpResult(
    @JvmField val status: Int,
    @JvmField val headers: Map<String, List<String>>,
    @JvmField val body: ByteArray,
) {
    @JvmField
    val statusCode: Int = status

    val code: Int get() = status

    /**
     * Any 2xx status counts, so 204 is success and 304 is not.
     */
    fun isSuccessful(): Boolean = status in 200..299

    fun text(): String = String(body, Charsets.UTF_8)

    fun bodyText(): String = text()
}

/** An open connection after redirects: its final status and body stream (null for HEAD or an empty error). */
class ConnectionResult(
    @JvmField val connection: java.net.HttpURLConnection,
    @JvmField val code: Int,
    @JvmField val stream: java.io.InputStream?,
)
