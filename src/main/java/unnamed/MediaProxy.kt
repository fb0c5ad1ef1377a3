package unnamed

import java.io.BufferedInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.net.URLConnection
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Hands a source's stream URL to the player as a loopback URL (the media proxy). */
interface QueueRepository {
    /**
     * Gives a loopback URL that stands for url, fetched with headers on behalf of source.
     */
    fun resolve(source: MediaSource, url: String, headers: Map<String, String>, fileName: String): String
}

/** What a proxy token stands for: the upstream URL with its headers, TLS policy and allowed hosts. */
class ProxyEntry(
    val url: String,
    val headers: Map<String, String>,
    val policy: HttpPolicy,
    val allowed: AuthState,
    val fileName: String,
)

/**
 * The loopback media proxy: the player reads streams and subtitles from 127.0.0.1, and the proxy fetches them from the
 * server through the HTTP client with the source's headers, TLS policy and host check. client is the HTTP client (typed
 * Any? because Media3's factory loader reads the same field under its own type), entries the entries by token, random
 * the token source, workers the worker pool and serverSocket the listening socket.
 */
class MediaProxy : QueueRepository {
    @JvmField var client: Any? = null
    @JvmField var entries: ConcurrentHashMap<String, ProxyEntry>? = null
    @JvmField var random: SecureRandom? = null
    @JvmField var workers: ExecutorService? = null
    @JvmField var serverSocket: ServerSocket? = null
    private val order = ArrayDeque<String>()

    override fun resolve(source: MediaSource, url: String, headers: Map<String, String>, fileName: String): String {
        // Sixteen random bytes, each written as two hex digits, give a 32-character token.
        val token = ByteArray(16).also { random!!.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        val entries = this.entries!!
        // Sources that are not a Repository fall back to the default platform-trust policy.
        entries[token] = ProxyEntry(url, headers, (source as? Repository)?.httpPolicy ?: HttpPolicy.DEFAULT, source.config.credentials(), fileName)
        // order is a plain ArrayDeque, so it is only touched under its own lock. Tokens are kept
        // in creation order, and adding the 257th removes the oldest entry, whose URL then answers
        // 404.
        synchronized(order) {
            order.addLast(token)
            while (order.size > 256) entries.remove(order.removeFirst())
        }
        // Spaces become %20 rather than +, so "My Song.mp3" appears as My%20Song.mp3; serve reads
        // only the token before the next slash.
        return "http://127.0.0.1:${serverSocket!!.localPort}/$token/" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20")
    }

    fun acceptLoop() {
        val server = serverSocket!!
        // Ends when serverSocket is closed; an accept that fails because of that close is expected
        // and not logged.
        while (!server.isClosed) {
            try {
                val socket = server.accept()
                workers!!.execute { serve(socket) }
            } catch (e: Exception) {
                if (!server.isClosed) AppLog.error("MediaProxy", "Accept failed", e)
            }
        }
    }

    private fun serve(socket: Socket) {
        try {
            socket.use {
                val input = BufferedInputStream(it.getInputStream())
                val out = it.getOutputStream()
                // A connection that closes before sending a request line gets no answer.
                val request = readLine(input) ?: return
                var range: String? = null
                while (true) {
                    val line = readLine(input) ?: break
                    if (line.isEmpty()) break
                    // Header names are compared without case. If Range appears twice, the last one
                    // wins, and all other headers are discarded.
                    if (line.substringBefore(':').trim().equals("Range", ignoreCase = true)) range = line.substringAfter(':').trim()
                }
                val parts = request.split(' ')
                val method = parts.getOrNull(0) ?: ""
                // For "GET /3fa9/a.mp3 HTTP/1.1", parts[1] is "/3fa9/a.mp3" and the token is
                // "3fa9".
                val token = parts.getOrNull(1)?.trimStart('/')?.substringBefore('/') ?: ""
                val entry = entries!![token]
                when {
                    entry == null -> answer(out, 404, "Not Found", "text/plain", "Unknown media.")
                    method != "GET" && method != "HEAD" -> answer(out, 405, "Method Not Allowed", "text/plain", "Only GET and HEAD.", "Allow: GET, HEAD\r\n")
                    else -> forward(out, entry, method, range)
                }
            }
        } catch (e: Exception) {
            AppLog.error("MediaProxy", "Serving a request failed", e)
        }
    }

    private fun forward(out: OutputStream, entry: ProxyEntry, method: String, range: String?) {
        // Passing the player's Range on lets it seek; the entry's own headers are otherwise sent
        // unchanged.
        val headers = if (range != null) entry.headers + ("Range" to range) else entry.headers
        val upstream = try {
            (client as TypedHolder).openConnection(entry.url, entry.allowed, entry.policy, method, headers, null, "", 15000)
        } catch (e: Exception) {
            answer(out, 502, "Bad Gateway", "text/plain", e.message ?: e.javaClass.simpleName)
            return
        }
        val connection = upstream.connection
        try {
            val head = StringBuilder("HTTP/1.1 ${upstream.code} ${connection.responseMessage ?: ""}\r\n")
            // Without an upstream Content-Type, the type is guessed from the entry's file name;
            // the header is left out when neither gives one.
            val type = connection.getHeaderField("Content-Type") ?: URLConnection.guessContentTypeFromName(entry.fileName)
            if (type != null) head.append("Content-Type: ").append(type).append("\r\n")
            for (name in COPIED) {
                connection.getHeaderField(name)?.let { head.append(name).append(": ").append(it).append("\r\n") }
            }
            head.append("Connection: close\r\n\r\n")
            out.write(head.toString().toByteArray(Charsets.ISO_8859_1))
            // HEAD sends headers only; a null stream sends no body.
            if (method != "HEAD") upstream.stream?.use { it.copyTo(out) }
            out.flush()
        } finally {
            // This also runs when writing to the player fails, so the upstream connection is
            // always released.
            connection.disconnect()
        }
    }

    private fun answer(out: OutputStream, code: Int, reason: String, type: String, text: String, extra: String = "") {
        val body = text.toByteArray(Charsets.UTF_8)
        // Content-Length counts the UTF-8 bytes of the text, not its characters; extra, when
        // given, must end in CRLF.
        out.write("HTTP/1.1 $code $reason\r\nContent-Type: $type; charset=utf-8\r\nContent-Length: ${body.size}\r\n${extra}Connection: close\r\n\r\n".toByteArray(Charsets.ISO_8859_1))
        out.write(body)
        out.flush()
    }

    /**
     * Reads byte by byte, taking each byte as one character, up to LF, and removes a trailing CR.
     * It returns null only when the stream ends before any byte.
     */
    private fun readLine(input: InputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    private companion object {
        val COPIED = listOf("Content-Length", "Content-Range", "Accept-Ranges", "Last-Modified", "ETag", "X-Content-Duration")
    }
}

/** kind 17: runs the proxy's accept loop. */
class ProxyAcceptLoop(private val proxy: MediaProxy, private val kind: Byte) : Runnable {
    override fun run() {
        proxy.acceptLoop()
    }
}

/** Makes the proxy's daemon worker threads. */
class ProxyThreadFactory(@Suppress("UNUSED_PARAMETER") kind: Byte) : ThreadFactory {
    private val count = AtomicInteger()

    /**
     * Daemon threads do not keep the process alive; names run media-proxy-1, media-proxy-2 and so
     * on.
     */
    override fun newThread(task: Runnable) = Thread(task, "media-proxy-" + count.incrementAndGet()).apply { isDaemon = true }
}
