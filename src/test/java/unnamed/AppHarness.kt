package unnamed

import app.homestream.player.MainActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.EncodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.Closeable
import java.io.OutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** Starts the app as a user would (MainActivity under Robolectric) beside a Jellyfin stand-in with two users. */
class AppHarness : Closeable {
    /**
     * Started here and stopped only by close, so one server serves every restart in a test.
     */
    val jellyfin: hosts.JellyfinServer = hosts.JellyfinServer.sample(0).also { it.start() }
    lateinit var activity: MainActivity
    lateinit var graph: AppContainer

    init {
        // Installed before the first activity is built.
        AndroidKeyStoreStandIn.install()
        restart()
    }

    /** A new process: the graph is built again from the files on disk. */
    fun restart() {
        // Clearing these static caches stops the new activity from reusing the previous process's
        // player objects.
        PlayerComponents.cachedPlayerServices = null
        PlayerComponents.cachedPlayer = null
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        graph = activity.graph!!
    }

    /** Runs a block on the app's main-thread scope and waits for it, running the main looper (its clock 5 ms a turn). */
    fun <T> await(block: suspend () -> T): T {
        // Stays null until the block ends. runCatching captures a failure too, so getOrThrow
        // rethrows it on the test thread.
        var result: Result<T>? = null
        graph.scope.launch { result = runCatching { block() } }
        // A wall-clock limit of 20 seconds, independent of the looper's clock.
        val end = System.currentTimeMillis() + 20000
        while (result == null) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.MILLISECONDS)
            // The short sleep gives threads outside the main looper, such as IO work, time to
            // progress.
            Thread.sleep(2)
        }
        return result!!.getOrThrow()
    }

    /** Adds a Jellyfin server with the add-server job, as its form does; true when it connected. */
    fun addJellyfin(user: String, password: String): Boolean {
        var connected = false
        await {
            serverSessionCoroutine(graph, { connected = true }, StateCell(jellyfin.url()), StateCell(""), StateCell(user), StateCell(password), StateCell(true))
        }
        return connected
    }

    /**
     * Throws NoSuchElementException when no server has this name.
     */
    fun server(name: String): ServerConfig = graph.serverStore.servers.value.first { it.name == name }

    override fun close() {
        jellyfin.stop()
    }
}

/**
 * Writes [text]'s QR code, [size] px square, as a PNG, as a screen would show it. zxing's finder stops at the first three
 * corner-like patterns, so about one code in forty, whose data holds such a pattern, is not found; the first of the eight
 * masks that zxing reads back is used.
 */
fun writeQrPng(text: String, size: Int, out: OutputStream) {
    // Masks are encoded lazily, one at a time, until one decodes. If none of the eight decodes,
    // first throws.
    val image = (0..7).asSequence().map { mask ->
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
            mapOf(EncodeHintType.MARGIN to 4, EncodeHintType.QR_MASK_PATTERN to mask))
        BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB).apply {
            // Set modules are drawn black and all others white.
            for (y in 0 until height) for (x in 0 until width) setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        }
    }.first {
        val pixels = it.getRGB(0, 0, it.width, it.height, null, 0, it.width)
        runCatching { QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(it.width, it.height, pixels))), QrDecodeHints.hints) }.isSuccess
    }
    // The stream is closed after the PNG is written.
    out.use { ImageIO.write(image, "png", it) }
}
