/*
 * Reads QR codes on Android and wraps other platform calls that need the current activity. awaitQr
 * either asks a camera app to write a photo into a cache file or asks the picker for an image Uri,
 * both through dispatchRequest, then decodes the result on the IO dispatcher through
 * ImageDecodeBlock. decodeFile tries several sample sizes, each plain and inverted.
 * dispatchRequest, enterPictureInPicture and setSystemUiHidden reach the activity through the weak
 * activityRef, so they return null or false, or do nothing, when it is unset. Tokens and EC key
 * pairs come from SecureRandom and are returned as Base64 strings.
 */
package unnamed

import android.app.PictureInPictureParams
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Rational
import android.view.WindowInsetsController
import androidx.core.content.FileProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.InvertedLuminanceSource
import com.google.zxing.LuminanceSource
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File
import java.io.InputStream
import java.lang.ref.WeakReference
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Platform helpers: reading a QR code from a camera photo or a picked image,
 * picture-in-picture, system bars and key material.
 */
class QrScanHelper(val context: Context, @JvmField val settings: TypedHolder) {
    /**
     * Held weakly so this helper does not keep an activity alive; getActivity returns null before
     * one is set or after it is collected, and each caller checks for that.
     */
    var activityRef: WeakReference<BaseActivity> = WeakReference(null)
    /**
     * Only incremented in dispatchRequest, so each call gets its own key, such as
     * player-request-1, then player-request-2.
     */
    val requestCounter = AtomicInteger()

    val pipState = UiUtils.nullableState(false)

    /**
     * Passed to the picture-in-picture parameters each time enterPictureInPicture runs, so a new
     * value applies from the next entry on.
     */
    var aspectRatio = Rational(16, 9)
    val isAndroid12Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * enterPictureInPicture returns false without this feature, whatever the activity state.
     */
    val hasPipFeature = context.packageManager
        .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
    @JvmField val supportsPictureInPicture = hasPipFeature
    @JvmField val supportsDynamicColors = isAndroid12Plus

    /** Readable device name made of manufacturer and model. */
    val deviceName = run {
        // Example: maker "nokia" and model "Nokia 8" give "Nokia 8", since the model already
        // starts with the maker; maker "google" and model "Pixel 7" give "Google Pixel 7"; both
        // empty trim to blank and fall back to "Android device".
        val model = Build.MODEL.orEmpty()
        val maker = Build.MANUFACTURER.orEmpty().replaceFirstChar { it.uppercase(Locale.ROOT) }
        if (model.startsWith(maker, ignoreCase = true)) model
        else "$maker $model".trim()
    }.ifBlank { "Android device" }

    /**
     * Any other QrSource value makes awaitQr throw its not-available error.
     */
    val availableSources = listOf(QrSource.CAMERA, QrSource.IMAGE)

    /** On Android 37 and later, checks the access and asks for it on the main thread when missing. */
    suspend fun requestAccessIfNeeded(): Boolean {
        // Below SDK 37 nothing is checked and access counts as granted.
        if (Build.VERSION.SDK_INT < 37) return true
        // Uses the attached activity when there is one, else the helper's context.
        val check = AccessCheck(getActivity() ?: context, 1)
        if (check() as Boolean) return true
        // The check runs again after the main-thread request, so true also comes back when the
        // request itself did not report true but access is now present.
        val result = withContext(Dispatchers.Main, MainRequestBlock(this, null, 0))
        return result == true || check() as Boolean
    }

    fun enterPictureInPicture(): Boolean {
        val activity = getActivity()
        if (activity == null || !hasPipFeature) return false
        // Any exception from entering the mode becomes false, as does a false result from the
        // platform call.
        return runCatching {
            activity.enterPictureInPictureMode(
                PictureInPictureParams.Builder().setAspectRatio(aspectRatio).build()
            )
        }.getOrDefault(false)
    }

    fun getActivity(): BaseActivity? = activityRef.get()

    /**
     * Launches [contract] with [input] through the activity's result registry and suspends
     * until the result arrives. Returns null when no activity is attached.
     */
    suspend fun dispatchRequest(contract: ResultContract, input: Any?): Any? {
        val host = getActivity() ?: return null
        return suspendCancellableCoroutine<Any?> { cont ->
            val calType = "player-request-" + requestCounter.incrementAndGet()
            val complete = LauncherRef()
            val pr = host.resultRegistry

            // The handler registered under the key below; it holds both the launcher reference and
            // the continuation, so delivered results can reach the suspended caller.
            val builder = MultiHandler(complete, cont, 2)
            val forwardExtras = pr.pendingResults
            val requestCodeToKey = pr.requestCodeToKey
            val keyToRequestCode = pr.keyToRequestCode
            val parsedPendingResults = pr.parsedPendingResults
            // A new key gets the first generated request code that is still free.
            if (keyToRequestCode[calType] == null) {
                // Codes are drawn from RequestCodeSource until one is not mapped yet, so
                // requestCodeToKey and keyToRequestCode stay inverse of each other.
                val requestCode = generateSequence(RequestCodeSource(0))
                    .first { !requestCodeToKey.containsKey(it) }
                requestCodeToKey[requestCode] = calType
                keyToRequestCode[calType] = requestCode
            }
            // Registered before the stored results are checked, so either kind of stored result
            // finds this handler.
            pr.keyToCallback[calType] = CallbackEntry(builder, contract)
            // A result parsed while no callback was registered is handed over once and removed, so
            // it is not delivered twice.
            if (parsedPendingResults.containsKey(calType)) {
                val parsed = parsedPendingResults[calType]
                parsedPendingResults.remove(calType)
                builder.accept(parsed)
            }
            // A result kept in the saved state is delivered at once.
            val preBundle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                BundleReader.readResult(calType, forwardExtras) as ResultData?
            else
                @Suppress("DEPRECATION") forwardExtras.getParcelable<Parcelable>(calType) as? ResultData
            if (preBundle != null) {
                // Removed before delivery so a later registration under this key cannot receive it
                // again; the raw data is parsed with this call's contract.
                forwardExtras.remove(calType)
                builder.accept(contract.parseResult(preBundle.data, preBundle.resultCode))
            }

            // Stored before the cancel handler is installed, so cancellation can reach the
            // launcher.
            complete.value = Launcher(pr, calType, contract)
            cont.invokeOnCancellation(CancelHandler(complete, 0))
            try {
                (complete.value as Launcher).launch(input)
            } catch (e: Exception) {
                (complete.value as Launcher?)?.unregister()
                throw e
            }
        }
    }

    /** Random 12-byte token, URL-safe Base64 without padding. */
    fun generateToken(): String {
        // Twelve bytes are 96 bits, which encode to exactly 16 Base64 characters, so no padding
        // would arise anyway.
        val tokenBytes = ByteArray(12)
        SecureRandom().nextBytes(tokenBytes)
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(tokenBytes)
    }

    /** Generates a fresh EC secp256r1 key pair, both keys Base64-encoded. */
    fun generateKeyPair(): EncodedKeyPair {
        val gen = java.security.KeyPairGenerator.getInstance("EC")
        gen.initialize(java.security.spec.ECGenParameterSpec("secp256r1"), SecureRandom())
        val kp = gen.generateKeyPair()
        // The private key is the Base64 of its PKCS#8 encoding and the public key of its X.509
        // encoding, as getEncoded returns them for standard EC keys.
        val enc = java.util.Base64.getEncoder()
        return EncodedKeyPair(
            enc.encodeToString(kp.private.encoded),
            enc.encodeToString(kp.public.encoded)
        )
    }

    /** Reads a QR code from a camera photo or from a picked image. */
    suspend fun awaitQr(source: QrSource): String? {
        return when (source) {
            QrSource.CAMERA -> {
                // Each scan writes to the same path under the cache directory.
                val qrDir = File(context.cacheDir, "qr").apply { mkdirs() }
                // Deleted first so the exists and length checks below only pass for a photo
                // written by this request.
                val outFile = File(qrDir, "scan.jpg").apply { delete() }
                try {
                    // getUriForFile throws unless a FileProvider with this authority is configured
                    // to cover the qr cache directory.
                    val uri = FileProvider.getUriForFile(context, "${context.packageName}.qrfiles", outFile)
                    val taken = try {
                        dispatchRequest(MediaContract(2), uri)
                    } catch (e: ActivityNotFoundException) {
                        throw QrScanException("No camera app was found. Choose an image of the QR code instead.")
                    }
                    // Needs a true result and a non-empty file; anything else, such as the camera
                    // app being closed without a photo, returns null.
                    if (taken == true && outFile.exists() && outFile.length() != 0L) {
                        withContext(Dispatchers.IO, ImageDecodeBlock(this, outFile, null, 0)) as String?
                    } else {
                        null
                    }
                } finally {
                    // Runs on every exit, including a failed decode and cancellation, so no photo
                    // stays in the cache.
                    outFile.delete()
                }
            }
            QrSource.IMAGE -> {
                // The picker limit is read where the request is built; its value is not used.
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 33 || sdk >= 30 && ExtensionLevel.get() >= 2) {
                    MediaStore.getPickImagesMaxLimit()
                }
                val mediaType = ImageOnlyType.instance
                if (sdk >= 33 || sdk >= 30 && ExtensionLevel.get() >= 2) {
                    MediaStore.getPickImagesMaxLimit()
                }
                val pick = PickRequest()
                pick.mode = DefaultPickMode.instance
                if (sdk >= 33 || sdk >= 30 && ExtensionLevel.get() >= 2) {
                    MediaStore.getPickImagesMaxLimit()
                }
                pick.mode = ImagePickMode.instance
                pick.mediaType = mediaType
                // A null Uri returns null without any decoding.
                val uri = dispatchRequest(MediaContract(0), pick) as Uri? ?: return null
                // Decoding reads the image and runs the QR reader, so it is moved off the calling
                // thread.
                withContext(Dispatchers.IO, ImageDecodeBlock(this, uri, null, 1)) as String?
            }
            else -> throw QrScanException("This is not available on Android.")
        }
    }

    /** Hides or shows the system bars. */
    fun setSystemUiHidden(hidden: Boolean) {
        // Without an activity or window the call has no effect.
        val activity = getActivity() ?: return
        val window = activity.window ?: return
        val decorView = window.decorView
        val view = ViewController(decorView)
        val sdk = Build.VERSION.SDK_INT
        // SDK 35 and later get their own controller; 30 to 34 use variant 1; older versions use
        // variant 0, the flag-based path below.
        val controller: InsetsController = if (sdk >= 35) {
            ModernInsetsController(window, view, 1)
        } else if (sdk >= 30) {
            InsetsController(window, view, 1)
        } else {
            InsetsController(window, view, 0)
        }
        val variant = controller.variant
        val target = controller.target
        if (hidden) {
            // Runs first in both hide paths.
            controller.beforeHide()
            when (variant.toInt()) {
                // Below API 30 each bar type of the mask is mapped to system UI flags.
                0 -> {
                    // The loop walks the single-bit types 1, 2, 4 and so on up to 512, and acts
                    // only on those inside mask 0x207 that also have a branch below.
                    var type = 1
                    while (type <= 512) {
                        if ((0x207 and type) != 0) {
                            when (type) {
                                1 -> controller.setFlag(4)
                                2 -> controller.setFlag(2)
                                8 -> ((target as ViewController).inner as ViewController).hide()
                            }
                        }
                        type = type shl 1
                    }
                }
                else -> (target as WindowInsetsController).hide(519)
            }
            return
        }
        // Showing mirrors hiding, with the same mask and the same variant choice.
        when (variant.toInt()) {
            0 -> {
                var type = 1
                while (type <= 512) {
                    if ((0x207 and type) != 0) {
                        when (type) {
                            1 -> {
                                controller.clearFlag(4)
                                // Type 1 also clears window flag 1024, besides the view flag
                                // cleared on the line above.
                                controller.window.clearFlags(1024)
                            }
                            2 -> controller.clearFlag(2)
                            8 -> ((target as ViewController).inner as ViewController).show()
                        }
                    }
                    type = type shl 1
                }
            }
            else -> (target as WindowInsetsController).show(519)
        }
    }

    companion object {
        /**
         * Decodes a QR code from the image that [openStream] opens, at several sample sizes
         * and also inverted.
         */
        @JvmStatic
        fun decodeFile(openStream: () -> InputStream?): String {
            // The first pass reads only the size; a null stream leaves the width and height at
            // zero, and a failed decode leaves them negative, so both cases reach the error below.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // openStream is called again for each attempt, so it must return a new stream from the
            // start every time.
            openStream()?.use { BitmapFactory.decodeStream(it, null, bounds) }
            val largest = max(bounds.outWidth, bounds.outHeight)
            if (largest <= 0) throw QrScanException("The image could not be read.")

            // The order of the attempts: about 1600 px first, then about 2600, then about 1000.
            for (target in intArrayOf(1600, 2600, 1000)) {
                var sample = 1
                // Example: a 4000 px image and target 1600 give sample 2, since 4000/2 = 2000 ≥
                // 1600 but 4000/4 = 1000 is not; target 2600 gives 1; target 1000 gives 4.
                while (largest / (sample * 2) >= target) sample *= 2
                // A stream or bitmap that comes back null skips to the next target.
                val bitmap = openStream()?.use {
                    BitmapFactory.decodeStream(it,
                        null,
                        BitmapFactory.Options().apply { inSampleSize = sample })
                } ?: continue
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                val width = bitmap.width
                val height = bitmap.height
                // The pixels are copied out first, so the bitmap can be released before decoding.
                bitmap.recycle()
                val source = RGBLuminanceSource(width, height, pixels)
                var text: String? = null
                // The inverted source lets light-on-dark codes be read; the plain one is tried
                // first.
                for (candidate in listOf<LuminanceSource>(source, InvertedLuminanceSource(source))) {
                    text = try {
                        // A new reader is used for each attempt, always with the same hints.
                        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(candidate)), QrDecodeHints.hints).text
                    } catch (e: NotFoundException) {
                        continue
                    } catch (e: ChecksumException) {
                        continue
                    } catch (e: FormatException) {
                        continue
                    }
                    break
                }
                // The first text found is returned, and later targets are not tried.
                if (text != null) return text
            }
            // Reached only when all three sizes, plain and inverted, fail or cannot be decoded.
            throw QrScanException("No QR code was found. Fill the photo with the QR code, hold the phone steady and try again.")
        }
    }
}
