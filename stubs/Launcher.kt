// kotlinx.coroutines.launch as the first commit calls it: Launcher.launch(scope, context, block, mask).
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Launcher {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any?, mask: Int): Job =
            JobHandle(scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
                block = block as suspend CoroutineScope.() -> Unit))
    }
}
