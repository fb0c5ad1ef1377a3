// kotlinx.coroutines.launch as the first commit calls it (Launcher.launch(scope, context, block, mask)), and
// androidx.activity's ActivityResultLauncher of one registry key (the same name in the code).
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Launcher(private val registry: ResultRegistry, private val key: String, private val contract: ResultContract) {
    /** Starts the contract's activity (or permission request) under the key's request code. */
    fun launch(input: Any?) {
        val activity = registry.activity
        val requestCode = registry.keyToRequestCode[key] ?: throw IllegalStateException("Launcher for $key is not registered.")
        // The intent is created and launched at once. androidx first asks the contract for a
        // synchronous result and delivers it without launching when there is one.
        val intent = contract.createIntent(activity, input)
        if (intent.action == MediaContract.ACTION_REQUEST_PERMISSIONS) {
            activity.requestPermissions(intent.getStringArrayExtra(MediaContract.EXTRA_PERMISSIONS)!!, requestCode)
        } else {
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, requestCode)
        }
    }

    fun unregister() {
        registry.keyToRequestCode.remove(key)?.let { registry.requestCodeToKey.remove(it) }
        registry.keyToCallback.remove(key)
        registry.parsedPendingResults.remove(key)
        registry.pendingResults.remove(key)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any?, mask: Int): Job =
            scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
                block = block as suspend CoroutineScope.() -> Unit)
    }
}
