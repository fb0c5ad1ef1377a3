package unnamed

import android.net.Uri
import java.io.File
import java.io.FileInputStream
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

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
    override suspend fun invoke(scope: CoroutineScope): Any? = if (kind == 0) {
        QrScanHelper.decodeFile { FileInputStream(target as File) }
    } else {
        QrScanHelper.decodeFile { helper.context.contentResolver.openInputStream(target as Uri) }
    }
}
