package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.math.abs

/**
 * Stands in for Compose's LazyLayoutScrollDeltaBetweenPasses animation: brings the scroll delta of a TypedHolder of
 * type 18 back to 0, halving it every frame (16 ms).
 */
class ScrollDeltaAnimation(
    private val holder: TypedHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val state = holder.secondary as AnimState
            val value = (state.valueState.value as Number).toFloat()
            if (abs(value) < 0.5f) {
                holder.secondary = AnimState(state.converter, 0f, null, 60)
                return
            }
            holder.secondary = AnimState(state.converter, value / 2, state.velocityVector, System.nanoTime(), Long.MIN_VALUE, true)
            delay(16)
        }
    }
}
