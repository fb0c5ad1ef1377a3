/*
 * Checks how the app reads a pairing QR code from a camera photo. QrScanHelper starts an
 * image-capture activity; the test acts as the camera by writing a QR PNG to the Uri in the intent
 * and returning RESULT_OK, and awaitQr returns the decoded text. CredentialFiller.parse turns that
 * text into addresses, port and name. A second test calls decodeFile directly to show both
 * refusals: an image without a code, and a code that parse rejects.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import hosts.HomeStreamServer
import java.awt.image.BufferedImage
import java.io.File
import java.lang.ref.WeakReference
import javax.imageio.ImageIO
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The server's pairing QR code read from a camera photo, then parsed (a picked image: ScreensTest). */
@RunWith(RobolectricTestRunner::class)
@OptIn(DelicateCoroutinesApi::class)
class QrScanTest {
    /**
     * Built and set up once per test instance, when the field is initialised.
     */
    private val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    /**
     * The helper reaches the activity through activityRef, which is filled in here before any
     * scan.
     */
    private val helper = QrScanHelper(activity.applicationContext, TypedHolder(14.toByte())).also {
        it.activityRef = WeakReference(activity)
    }
    /**
     * The QR text carries port 8443, which is checked after parsing.
     */
    private val qrText = HomeStreamServer.sample(8443, "secret", false).qrText()

    /** Starts awaitQr, answers the activity it starts through [answer], and returns what awaitQr gave. */
    private fun scan(source: QrSource, answer: (Intent) -> Pair<Int, Intent?>): String? {
        // With Unconfined, awaitQr runs on this thread until it first suspends, so the activity
        // for result has already been started when the next line looks for it.
        val result = GlobalScope.async(Dispatchers.Unconfined) { helper.awaitQr(source) }
        val started = shadowOf(activity).nextStartedActivityForResult
        val (code, data) = answer(started.intent)
        // Delivers the answer as if the started activity had finished, which resumes the suspended
        // awaitQr.
        shadowOf(activity).receiveResult(started.intent, code, data)
        return runBlocking { result.await() }
    }

    @Test
    fun theServersQrCodeIsReadFromACameraPhoto() {
        // The file behind the camera Uri; after the scan it must be gone.
        val photo = File(activity.cacheDir, "qr/scan.jpg")
        val fromCamera = scan(QrSource.CAMERA) { intent ->
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.action)
            @Suppress("DEPRECATION")
            val output = intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!
            // The output Uri must come from the app's FileProvider authority for this exact file,
            // so the camera writes where the helper later reads.
            assertEquals(FileProvider.getUriForFile(activity, "app.homestream.player.qrfiles", photo), output)
            // The camera app writes its photo to the file behind the Uri.
            writeQrPng(qrText, 800, photo.outputStream())
            // No data intent: the photo reaches the helper only through the file.
            Activity.RESULT_OK to null
        }
        assertEquals(qrText, fromCamera)
        assertFalse(photo.exists())
        val filler = CredentialFiller.parse(fromCamera!!)
        assertEquals(listOf("127.0.0.1"), filler.addresses)
        assertEquals(8443, filler.port)
        assertEquals(HomeStreamServer.NAME, filler.name)
    }

    @Test
    fun anImageWithoutAQrCodeOrAnotherCodeIsRefusedWithItsMessage() {
        // A plain white 400 by 300 PNG built in memory, containing no code.
        val blank = java.io.ByteArrayOutputStream().also { out ->
            ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).apply {
                graphics.apply { color = java.awt.Color.WHITE; fillRect(0, 0, 400, 300) }
            }, "png", out)
        }.toByteArray()
        // decodeFile takes a stream supplier, so plain bytes can be tested without any activity.
        val noCode = assertThrows(QrScanException::class.java) { QrScanHelper.decodeFile { blank.inputStream() } }
        assertEquals("No QR code was found. Fill the photo with the QR code, hold the phone steady and try again.", noCode.message)
        // This code decodes without trouble, but parse refuses it because it is not the app's
        // format.
        val other = java.io.ByteArrayOutputStream().also { writeQrPng("https://example.invalid/menu", 800, it) }.toByteArray()
        val text = QrScanHelper.decodeFile { other.inputStream() }
        val notOurs = assertThrows(QrScanException::class.java) { CredentialFiller.parse(text) }
        assertEquals("This is not a HomeStream QR code.", notOurs.message)
    }
}
