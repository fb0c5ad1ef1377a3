package unnamed

class PlaybackCommandCoroutine(
    private val owner: PlaybackHost,
    private val position: Long,
    private val kind: Byte
) {
    /**
     * Kind 0 ignores the captured position, so this form only needs the owner.
     */
    constructor(owner: PlaybackHost) : this(owner, 0L, 0)

    // Kind 0 takes its position from the invocation argument; the other kinds use the captured one.
    suspend fun run(input: Any?): Any? {
        when (kind.toInt()) {
            0 -> return owner.controller.waitFor((input as PackedPosition).packedValue)
            1 -> owner.controller.step(StepSource.UserInput, PlaybackStep(position, null))
            2 -> owner.controller.seek(position, true)
            else -> owner.controller.seek(position, false)
        }
        // Only kind 0 returns a result; the other kinds complete with Unit.
        return Unit
    }
}
