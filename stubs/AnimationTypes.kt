// Stand-ins for Compose animation-core Animatable<Float> and AnimationSpec (ContentBrowseTask.adjust).
package unnamed

/** AnimationSpec<Float>: the stand-in jumps to the target (no frames). */
open class MotionSpec

/** Animatable<Float>: animateTo moves the value to the target. */
class AnimatedFloat(@JvmField var value: Float) {
    suspend fun animateTo(target: Float, spec: MotionSpec): Any? {
        value = target
        // Returns Unit, where Compose's animateTo returns an AnimationResult.
        return Unit
    }
}
