/*
 * Carries one received item and two shared values into a coroutine task, which passes them to an
 * ItemHandler when it runs.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** What PairingFlowSuspend mode 0 does with each item received from its channel, with the two states it carries. */
fun interface ItemHandler {
    suspend fun handle(item: Any?, first: MutableValue, second: MutableValue)
}

/** The task PairingFlowSuspend mode 0 launches for one received item. */
class LaunchedTask(
    private val item: Any?,
    private val handler: ItemHandler,
    private val first: MutableValue,
    private val second: MutableValue,
    @Suppress("UNUSED_PARAMETER") continuation: Resumable?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call hands the same stored item and values to the handler.
     */
    override suspend fun invoke(scope: CoroutineScope) = handler.handle(item, first, second)
}
