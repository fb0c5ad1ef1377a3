// Bridge from kotlinx.coroutines flows to the stand-in state cells (stands in for Compose collectAsState).
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Unlike collectAsState, collection runs until the returned Job is cancelled, not until the
 * composition ends.
 */
object StateCells {
    /** Collects flow into cell in scope, so every new value recomposes. */
    @JvmStatic fun <T> follow(scope: CoroutineScope, flow: Flow<T>, cell: StateCell<T>): Job =
        scope.launch { flow.collect { cell.setValue(it) } }
}
