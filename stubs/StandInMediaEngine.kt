// Stand-in for the media-player device (a codec-backed player such as Media3's ExoPlayer): it decodes nothing. It
// fetches the start of the stream (through the app's 127.0.0.1 proxy) to prove it is served, takes the duration from
// the X-Content-Duration header (else the item's), advances the position with time x speed while playing, and
// reports the end.
package unnamed

import android.os.SystemClock
import java.net.HttpURLConnection
import java.net.URL

class StandInMediaEngine : MediaEngine {
    private var request: CachedSubtitles? = null
    private var durationMs = 0L
    private var basePosition = 0L
    private var baseTime = 0L
    private var speed = 1f
    private var playing = false
    private var buffering = false
    private var ended = 0
    private var error: String? = null
    private var loadId = 0

    /** The subtitle track chosen, or null. */
    var subtitle: Int? = null
        private set

    /** The end to use when the stream names no duration: the item's duration, as the Player learns it. */
    @Volatile var fallbackDurationMs = 0L

    /** The bytes the last load fetched from the start of the stream. */
    @Volatile var firstBytes: ByteArray? = null
        private set

    @Synchronized
    override fun load(request: CachedSubtitles, subtitleIndex: Int?, startMs: Long) {
        this.request = request
        subtitle = subtitleIndex
        basePosition = startMs
        baseTime = SystemClock.elapsedRealtime()
        durationMs = 0
        playing = false
        buffering = true
        error = null
        firstBytes = null
        val id = ++loadId
        Thread({ fetch(id, request.url) }, "stand-in-engine-load").apply { isDaemon = true }.start()
    }

    private fun fetch(id: Int, url: String) {
        var duration = 0L
        var bytes: ByteArray? = null
        var failure: String? = null
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.setRequestProperty("Range", "bytes=0-0")
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            try {
                if (connection.responseCode !in 200..299) {
                    failure = "The stream could not be played (HTTP ${connection.responseCode})."
                } else {
                    duration = ((connection.getHeaderField("X-Content-Duration")?.toDoubleOrNull() ?: 0.0) * 1000).toLong()
                    // Only one byte is read, so nothing past the start of the stream is checked or
                    // decoded.
                    bytes = connection.inputStream.use { it.readNBytes(1) }
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            failure = "The stream could not be played: ${e.message ?: e.javaClass.simpleName}"
        }
        synchronized(this) {
            if (id != loadId) return
            basePosition = position()
            baseTime = SystemClock.elapsedRealtime()
            buffering = false
            firstBytes = bytes
            durationMs = duration
            error = failure
            if (failure != null) playing = false
        }
    }

    private fun end() = if (durationMs > 0) durationMs else fallbackDurationMs

    private fun position(): Long {
        if (!playing || buffering) return basePosition
        val now = basePosition + ((SystemClock.elapsedRealtime() - baseTime) * speed).toLong()
        return if (end() > 0) minOf(now, end()) else now
    }

    private fun rebase() {
        basePosition = position()
        baseTime = SystemClock.elapsedRealtime()
    }

    @Synchronized
    override fun play() {
        if (request == null || error != null) return
        rebase()
        playing = true
    }

    @Synchronized
    override fun pause() {
        rebase()
        playing = false
    }

    @Synchronized
    override fun stop() {
        loadId++
        request = null
        playing = false
        buffering = false
        basePosition = 0
        durationMs = 0
    }

    @Synchronized
    override fun seekTo(ms: Long) {
        basePosition = maxOf(0, ms)
        baseTime = SystemClock.elapsedRealtime()
    }

    @Synchronized
    override fun setSpeed(speed: Float) {
        rebase()
        this.speed = speed
    }

    @Synchronized
    override fun selectSubtitle(index: Int?) {
        subtitle = index
    }

    override fun release() = stop()

    /** Forces the end of the item, as the device reports when the stream runs out. */
    @Synchronized
    fun complete() {
        if (request == null) return
        basePosition = if (end() > 0) end() else position()
        playing = false
        ended++
    }

    @Synchronized
    override fun snapshot(): PlayerStatus {
        // The end is noticed only when snapshot or complete runs; a real player reports it as
        // playback reaches it.
        if (playing && end() > 0 && position() >= end()) {
            basePosition = end()
            playing = false
            ended++
        }
        return PlayerStatus(playing, buffering, position(), durationMs, ended, error)
    }
}
