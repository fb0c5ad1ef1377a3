/*
 * Supplies what QrScanHelper needs to get a QR code: the source choice, the error type, zxing
 * decode hints, a local-network permission check and request, and a block that decodes an image.
 * The blocks take continuation and kind arguments they do not use and do their work when a
 * launcher invokes them with its scope. ImageDecodeBlock picks the stream by kind and leaves the
 * decoding itself to QrScanHelper.decodeFile.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import java.io.File
import java.io.FileInputStream
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Where QrScanHelper.awaitQr reads a QR code from; FILE has no Android path. */
enum class QrSource { CAMERA, IMAGE, FILE }

/** A QR code could not be read; the message is shown to the user. */
class QrScanException(message: String) : Exception(message)

/** zxing hints for QR decoding: try harder, QR codes only. */
object QrDecodeHints {
    /**
     * TRY_HARDER makes zxing spend more time to find a code, and POSSIBLE_FORMATS limited to
     * QR_CODE keeps it from trying other barcode kinds.
     */
    val hints: Map<DecodeHintType, Any> = mapOf(
        DecodeHintType.TRY_HARDER to true,
        DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
    )
}

/** Whether the app may reach devices on the local network. */
class AccessCheck(private val context: Context, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Any {
    /**
     * Returns a Boolean boxed as Any, true only when the permission is granted.
     */
    override fun invoke(): Any =
        context.checkSelfPermission(LOCAL_NETWORK) == PackageManager.PERMISSION_GRANTED

    companion object {
        /**
         * Shared by the check and MainRequestBlock, so both use the same permission name.
         */
        const val LOCAL_NETWORK = "android.permission.ACCESS_LOCAL_NETWORK"
    }
}

/** Asks for local-network access through the activity (run on the main thread). */
class MainRequestBlock(
    private val helper: QrScanHelper,
    @Suppress("UNUSED_PARAMETER") cont: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        helper.dispatchRequest(MediaContract(1), AccessCheck.LOCAL_NETWORK)
}

/** Decodes the QR code of an image: kind 0 a file (camera photo), kind 1 a content Uri (picked image). */
class ImageDecodeBlock(
    private val helper: QrScanHelper,
    private val target: Any,
    @Suppress("UNUSED_PARAMETER") cont: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Any kind other than 0 is treated as a Uri; target must match the kind, or the cast throws
     * ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = if (kind == 0) {
        // The stream is passed as a lambda, so decodeFile opens it itself.
        QrScanHelper.decodeFile { FileInputStream(target as File) }
    } else {
        // openInputStream may return null, and decodeFile receives that through the lambda.
        QrScanHelper.decodeFile { helper.context.contentResolver.openInputStream(target as Uri) }
    }
}
