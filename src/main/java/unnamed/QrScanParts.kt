package unnamed

import android.content.Context
import android.content.pm.PackageManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType

/** Where QrScanHelper.awaitQr reads a QR code from; FILE has no Android path. */
enum class QrSource { CAMERA, IMAGE, FILE }

/** A QR code could not be read; the message is shown to the user. */
class QrScanException(message: String) : Exception(message)

/** zxing hints for QR decoding: try harder, QR codes only. */
object QrDecodeHints {
    val hints: Map<DecodeHintType, Any> = mapOf(
        DecodeHintType.TRY_HARDER to true,
        DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
    )
}

/** Whether the app may reach devices on the local network. */
class AccessCheck(private val context: Context, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Any {
    override fun invoke(): Any =
        context.checkSelfPermission(LOCAL_NETWORK) == PackageManager.PERMISSION_GRANTED

    companion object {
        const val LOCAL_NETWORK = "android.permission.ACCESS_LOCAL_NETWORK"
    }
}
