// QrScanHelper.dispatchRequest's activity-result callback under the name the code gives it.
package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Kind 2: a result callback that unregisters its launcher and resumes the waiting call. */
class MultiHandler(
    private val ref: LauncherRef,
    private val cont: CancellableContinuation<Any?>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) {
    fun accept(value: Any?) {
        (ref.value as Launcher?)?.unregister()
        if (cont.isActive) cont.resume(value)
    }
}
