// zxing (core 3.5.3, the real library) under the names QrScanHelper uses; MultiHandler also is the activity-result
// callback of QrScanHelper.dispatchRequest (one name, two things).
package unnamed

import com.google.zxing.Binarizer
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.qrcode.QRCodeReader
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import com.google.zxing.Result as DecodeResult

typealias PixelLumaSource = com.google.zxing.RGBLuminanceSource
typealias LumaSource = com.google.zxing.LuminanceSource
typealias InvertedLumaSource = com.google.zxing.InvertedLuminanceSource
typealias ThresholdBinarizer = com.google.zxing.common.HybridBinarizer
typealias CodeNotFoundException = com.google.zxing.NotFoundException
typealias ChecksumMismatchException = com.google.zxing.ChecksumException
typealias BadFormatException = com.google.zxing.FormatException

/** Kind 2: a result callback that unregisters its launcher and resumes the waiting call. Kind 4: a BinaryBitmap. */
class MultiHandler private constructor(
    private val ref: LauncherRef?,
    private val cont: CancellableContinuation<Any?>?,
    binarizer: Binarizer?,
) {
    constructor(ref: LauncherRef, cont: CancellableContinuation<Any?>, @Suppress("UNUSED_PARAMETER") kind: Int) :
        this(ref, cont, null)

    constructor(binarizer: Binarizer, @Suppress("UNUSED_PARAMETER") kind: Int) : this(null, null, binarizer)

    val bitmap: BinaryBitmap? = binarizer?.let { BinaryBitmap(it) }

    fun accept(value: Any?) {
        (ref?.value as Launcher?)?.unregister()
        if (cont != null && cont.isActive) cont.resume(value)
    }
}

/** QRCodeReader. */
class QrReader(@Suppress("UNUSED_PARAMETER") kind: Int) {
    fun decode(image: MultiHandler, hints: Map<DecodeHintType, *>?): DecodeResult = QRCodeReader().decode(image.bitmap!!, hints)
}
