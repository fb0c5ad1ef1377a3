/*
 * Loads a list with ItemLoader.load from target and loader and passes it to the ItemQueue, as a
 * one-argument suspend block. invoke builds a new instance with the same fields and mode and runs
 * it. Each mode saves the queue and sets started before the load, which may suspend. On resume the
 * saved queue is used, and the resume value is the loaded list.
 */
package unnamed

/**
 * Loads a list from [target] and hands it to [repository]; the mode picks how it is handed over.
 */
class ReloadListSuspend(
    @JvmField val repository: ItemQueue,
    @JvmField val target: QueueSource,
    @JvmField val loader: Refresher,
    continuation: Resumable?,
    @JvmField val mode: Byte
) : SuspendBlock(1, continuation), OneArgFunction {
    /**
     * Holds the queue across the load's suspension; it is assigned before started becomes true, so
     * it is set whenever the resume branch reads it.
     */
    lateinit var savedRepository: ItemQueue

    @JvmField
    var started = false

    /**
     * o is the caller's continuation; the new instance gets the same mode, so the started flag of
     * this one is left untouched.
     */
    override fun invoke(o: Any?): Any? {
        val mode = this.mode
        val unit = Unit
        val continuation = o as Resumable
        return when (mode) {
            0.toByte() -> ReloadListSuspend(repository, target, loader, continuation, 0).invokeSuspend(unit)
            1.toByte() -> ReloadListSuspend(repository, target, loader, continuation, 1).invokeSuspend(unit)
            else -> ReloadListSuspend(repository, target, loader, continuation, 2).invokeSuspend(unit)
        }
    }

    /**
     * Returns Unit once the list is handed over, or the suspended marker if the load suspends; all
     * three modes use the same two-step state machine.
     */
    override fun invokeSuspend(o: Any?): Any? {
        var result = o
        val mode = this.mode
        val unit: Any = Unit
        val loader = this.loader
        val target = this.target
        var repository = this.repository
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (mode) {
            0.toByte() -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resume path: the load has finished and result holds its value, which is
                    // checked for failure first.
                    repository = this.savedRepository
                    CoroutineUtils.throwOnFailure(result)
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    this.savedRepository = repository
                    this.started = true
                    // The load receives this block as its continuation, so a suspension comes back
                    // into the started branch above.
                    result = ItemLoader.load(target, loader, this)
                    if (result === suspended) {
                        return suspended
                    }
                }
                // The result is cast to List, so a non-list value throws here. Modes 0 and 1
                // differ only in the last argument passed to startPlaylist, while mode 2 enqueues
                // the list directly.
                ItemQueue.startPlaylist(repository, result as List<*>, 0, 6)
                return unit
            }
            1.toByte() -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    repository = this.savedRepository
                    CoroutineUtils.throwOnFailure(result)
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    this.savedRepository = repository
                    this.started = true
                    result = ItemLoader.load(target, loader, this)
                    if (result === suspended) {
                        return suspended
                    }
                }
                ItemQueue.startPlaylist(repository, result as List<*>, 0, 2)
                return unit
            }
            else -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Mode 2 restores the saved queue just as modes 0 and 1 do before handing over
                    // the list.
                    repository = this.savedRepository
                    CoroutineUtils.throwOnFailure(result)
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    this.savedRepository = repository
                    this.started = true
                    result = ItemLoader.load(target, loader, this)
                    if (result === suspended) {
                        return suspended
                    }
                }
                repository.enqueue(result as List<*>)
                return unit
            }
        }
    }
}
