// Stands in for androidx.activity's activity-result machinery (ComponentActivity's ActivityResultRegistry, the
// ActivityResult parcel, ActivityResultContracts.TakePicture / PickVisualMedia / RequestPermission and
// PickVisualMediaRequest), which the app does not use as a library: QrScanHelper reads the registry's maps itself.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ext.SdkExtensions
import android.provider.MediaStore
import kotlin.random.Random

/** ComponentActivity as far as QrScanHelper needs it: results of started activities go to [resultRegistry]. */
open class BaseActivity : Activity() {
    val resultRegistry = ResultRegistry(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getBundle(KEY_RESULTS)?.let { resultRegistry.pendingResults.putAll(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only pending results are saved and restored, whereas ComponentActivity's registry also
        // saves its request codes and keys.
        outState.putBundle(KEY_RESULTS, Bundle(resultRegistry.pendingResults))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!resultRegistry.dispatchResult(requestCode, resultCode, data)) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val data = Intent().putExtra(MediaContract.EXTRA_PERMISSION_GRANT_RESULTS, grantResults)
        if (!resultRegistry.dispatchResult(requestCode, RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private companion object {
        const val KEY_RESULTS = "activity-results"
    }
}

/** ActivityResultRegistry's state: request codes by key, callbacks, and results that arrived with no callback. */
class ResultRegistry(@JvmField val activity: Activity) {
    val pendingResults = Bundle()
    val requestCodeToKey: MutableMap<Int, String> = HashMap()
    val keyToRequestCode: MutableMap<String, Int> = HashMap()
    val parsedPendingResults: MutableMap<String, Any?> = HashMap()
    val keyToCallback: MutableMap<String, CallbackEntry> = HashMap()

    /** Hands a result to the key's callback, or keeps it for a later registration; false for a foreign code. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val key = requestCodeToKey[requestCode] ?: return false
        val entry = keyToCallback[key]
        if (entry != null) entry.callback.accept(entry.contract.parseResult(data, resultCode))
        else pendingResults.putParcelable(key, ResultData(resultCode, data))
        return true
    }
}

data class CallbackEntry(val callback: MultiHandler, val contract: ResultContract)

/** ActivityResultContract; parseResult takes (data, resultCode) in this order. */
abstract class ResultContract {
    abstract fun createIntent(context: Context, input: Any?): Intent

    abstract fun parseResult(data: Intent?, resultCode: Int): Any?
}

/** Kind 2 = TakePicture (Uri to Boolean), kind 0 = PickVisualMedia (PickRequest to Uri?), kind 1 = RequestPermission. */
class MediaContract(private val kind: Int) : ResultContract() {
    override fun createIntent(context: Context, input: Any?): Intent = when (kind) {
        2 -> Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, input as Uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        1 -> Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, arrayOf(input as String))
        else -> {
            val type = (input as? PickRequest)?.mediaType as? String ?: "image/*"
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 33 || sdk >= 30 && ExtensionLevel.get() >= 2) Intent(MediaStore.ACTION_PICK_IMAGES).setType(type)
            else Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type)
        }
    }

    /**
     * A picked URI is read only from the intent's data, while PickVisualMedia also falls back to
     * the first clip-data URI.
     */
    override fun parseResult(data: Intent?, resultCode: Int): Any? = when (kind) {
        2 -> resultCode == Activity.RESULT_OK
        1 -> resultCode == Activity.RESULT_OK &&
            data?.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)?.let { r -> r.isNotEmpty() && r.all { it == PackageManager.PERMISSION_GRANTED } } == true
        else -> if (resultCode == Activity.RESULT_OK) data?.data else null
    }

    companion object {
        const val ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}

/** ActivityResult: a result code and the returned intent. */
class ResultData(val resultCode: Int, val data: Intent?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultData> {
            override fun createFromParcel(source: Parcel) =
                ResultData(source.readInt(), if (source.readInt() == 0) null else Intent.CREATOR.createFromParcel(source))

            override fun newArray(size: Int) = arrayOfNulls<ResultData>(size)
        }
    }
}

/** BundleCompat.getParcelable for the saved results (API 34 and later). */
object BundleReader {
    /**
     * Calls the typed Bundle.getParcelable directly, which exists only from API 33, while
     * BundleCompat.getParcelable falls back to the untyped call on older releases.
     */
    fun readResult(key: String, bundle: Bundle): ResultData? = bundle.getParcelable(key, ResultData::class.java)
}

/** PickVisualMediaRequest: the picker mode and the media type (a MIME type here). */
class PickRequest {
    var mode: Any? = null
    var mediaType: Any? = null
}

/** PickVisualMedia.ImageOnly. */
object ImageOnlyType {
    val instance: Any = "image/*"
}

/** The request's default mode: images and videos. */
object DefaultPickMode {
    val instance: Any = "*/*"
}

/** The request's mode for images only. */
object ImagePickMode {
    val instance: Any = "image/*"
}

/** SdkExtensions level of Android R, which decides whether the system photo picker exists. */
object ExtensionLevel {
    fun get(): Int = if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) else 0
}

/** The registry's request-code generator: random codes above 0xFFFF. */
class RequestCodeSource(@Suppress("UNUSED_PARAMETER") kind: Int) : () -> Int? {
    override fun invoke(): Int = Random.nextInt(2147418112) + 65536
}
