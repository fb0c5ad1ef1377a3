/*
 * Lets scroll and fling gestures drive the controller's anchored offset state before and after a
 * nested child handles them. Scroll deltas are read as a float from the low 32 bits of the packed
 * value, and only events whose source is 1 move the state. preScroll takes only negative deltas,
 * and preFling only negative velocity while the offset is above the minimum anchor. The post-
 * phases take whatever remains, and flings end by settling the controller with the clock.
 */
package unnamed

class VolumeAdjuster internal constructor(
    private val owner: VolumeController,
    private val clock: TimeSource
) : Adjustable {
    override suspend fun preFling(available: Long): QuantityResult {
        val controller = owner
        val velocity = QuantityResult.y(available)
        val offset = controller.state.currentOffset()
        val minimum = controller.state.anchors().minimum()
        // When the condition holds, all of the available velocity is reported consumed, so nothing
        // is left for the child; otherwise 0 leaves it all.
        val result = if (velocity < 0.0f && offset > minimum) {
            owner.settle(clock, velocity)
            available
        } else {
            0L
        }
        return QuantityResult(result)
    }

    override suspend fun postFling(consumed: Long, available: Long): QuantityResult {
        val velocity = QuantityResult.y(available)
        val settled = owner.settle(clock, velocity)
        return QuantityResult(ValueUtils.pack(QuantityResult.x(consumed), settled))
    }

    override fun preScroll(source: Int, available: Long): Long {
        val delta = java.lang.Float.intBitsToFloat((available and 0xFFFF_FFFFL).toInt())
        if (delta < 0.0f && source == 1) {
            val controller = owner
            val anchorState = controller.state
            val target = anchorState.offsetAfter(delta)
            // The consumed amount is the gap between the new target and the current offset, so it
            // reports how far the offset moved rather than the delta offered.
            val consumedDelta = target - anchorState.currentOffset()
            VolumeState.set(anchorState.offsetState as VolumeState, target)
            return packFloat(consumedDelta)
        }
        return 0L
    }

    override fun postScroll(source: Int, consumed: Long, available: Long): Long {
        if (source == 1) {
            val controller = owner
            val anchorState = controller.state
            val target = anchorState.offsetAfter(java.lang.Float.intBitsToFloat((available and 0xFFFF_FFFFL).toInt()))
            val consumedDelta = target - anchorState.currentOffset()
            VolumeState.set(anchorState.offsetState as VolumeState, target)
            return packFloat(consumedDelta)
        }
        return 0L
    }

    // Packs the value into the low 32 bits, with 0 in the high 32 bits.
    fun packFloat(value: Float): Long {
        // Masking keeps a negative value's sign-extended bits out of the high half.
        return (java.lang.Float.floatToRawIntBits(0.0f).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(value).toLong() and 0xFFFF_FFFFL)
    }
}
