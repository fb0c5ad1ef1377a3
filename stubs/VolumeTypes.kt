// Stand-ins for the Material3 bottom-sheet nested-scroll pieces (NestedScrollConnection, Velocity, Offset,
// AnchoredDraggableState) that the bundled copy VolumeAdjuster.kt uses.
package unnamed

/** NestedScrollConnection. */
interface Adjustable {
    suspend fun preFling(available: Long): QuantityResult
    suspend fun postFling(consumed: Long, available: Long): QuantityResult
    fun preScroll(source: Int, available: Long): Long
    fun postScroll(source: Int, consumed: Long, available: Long): Long
}

/** Velocity: x in the high 32 bits, y in the low, as float bits. */
class QuantityResult(@JvmField val packedValue: Long) {
    override fun equals(other: Any?) = other is QuantityResult && other.packedValue == packedValue
    override fun hashCode() = packedValue.hashCode()

    companion object {
        @JvmStatic fun x(packed: Long): Float = java.lang.Float.intBitsToFloat((packed ushr 32).toInt())
        @JvmStatic fun y(packed: Long): Float = java.lang.Float.intBitsToFloat((packed and 0xFFFF_FFFFL).toInt())
    }
}

object ValueUtils {
    /** Offset(x, y) / Velocity(x, y) packing. */
    @JvmStatic fun pack(x: Float, y: Float): Long =
        (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFF_FFFFL)
}

/** The clock the settle animation would run on. */
open class TimeSource

/** The sheet offset holder. */
class VolumeState(@JvmField var value: Float) {
    companion object {
        @JvmStatic fun set(state: VolumeState, value: Float) {
            state.value = value
        }
    }
}

/** The anchors of the sheet (offsets in px; minimum = expanded). */
class SheetAnchors(private val min: Float, private val max: Float) {
    fun minimum(): Float = min
    fun maximum(): Float = max
}

/** AnchoredDraggableState: the current offset between the anchors. */
class SheetAnchorState(@JvmField val offsetState: Any, private val anchors: SheetAnchors) {
    fun currentOffset(): Float = (offsetState as VolumeState).value
    fun anchors(): SheetAnchors = anchors
    fun offsetAfter(delta: Float): Float = (currentOffset() + delta).coerceIn(anchors.minimum(), anchors.maximum())
}

/** SheetState: settle moves to the anchor the velocity points at (nearest when 0) and consumes the velocity. */
class VolumeController(@JvmField val state: SheetAnchorState) {
    /**
     * Unlike the library's anchored-drag settle, which suspends, animates on its clock and applies
     * positional and velocity thresholds, this jumps straight to an anchor without animation,
     * ignores clock, and lets any non-zero velocity pick the anchor in its direction.
     */
    fun settle(clock: TimeSource, velocity: Float): Float {
        val a = state.anchors()
        val now = state.currentOffset()
        val target = when {
            velocity < 0f -> a.minimum()
            velocity > 0f -> a.maximum()
            now - a.minimum() <= a.maximum() - now -> a.minimum()
            else -> a.maximum()
        }
        VolumeState.set(state.offsetState as VolumeState, target)
        return velocity
    }
}
