/*
 * Supplies a frame-waiting clock as a coroutine context element, with one of three behaviours
 * fixed by the constructor used. withFrame suspends the caller in a cancellable waiter until a
 * frame arrives. Mode 0 posts a callback to a Choreographer, and batches it through the
 * UiDispatcher's pending list when both use the same Choreographer. Mode 1 registers an awaiter
 * with its own FrameBroadcaster. Mode 2 first waits for its Latch to be open and then forwards the
 * call to the wrapped element. The context operations act the same in every mode.
 */
package unnamed

import android.view.Choreographer

/**
 * Frame clock context element. Mode 0 posts to a [Choreographer], mode 1 registers with a
 * [FrameBroadcaster], mode 2 waits for a [Latch] to open and then delegates to another clock.
 */
class FrameClockElement private constructor(
    @JvmField val mode: Byte,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : ContextElement {
    /**
     * Mode 0 keeps the Choreographer in first and the dispatcher in second; withFrame compares the
     * two Choreographers to pick the batched or the direct path.
     */
    constructor(choreographer: Choreographer, dispatcher: UiDispatcher) : this(0, choreographer, dispatcher)
    /**
     * Each mode 1 element gets a new FrameBroadcaster of its own in second.
     */
    constructor(source: ClockSource) : this(1, source, FrameBroadcaster())
    /**
     * Mode 2 wraps another element and creates its own Latch; frames are delegated to the wrapped
     * element once that latch reports open.
     */
    constructor(other: FrameClockElement) : this(2, other, Latch(6))

    /**
     * Returns the frame result directly or SuspendState.COROUTINE_SUSPENDED, as suspend functions
     * do; onFrame is handed to the callback or awaiter that produces the value.
     */
    fun withFrame(onFrame: OneArgFunction?, continuation: Resumable): Any? {
        when (mode) {
            0.toByte() -> {
                val dispatcher = second as UiDispatcher
                val waiter = CancellableWaiter(1, CoroutineUtils.intercepted(continuation))
                waiter.initCancellability()
                val callback = FrameWaiter(waiter, this, onFrame)
                // On a shared Choreographer the callback joins the dispatcher's pending list under
                // its lock, and the dispatch callback is posted only while frameScheduled is
                // false, so several waiters share one post.
                if (dispatcher.choreographer == first as Choreographer) {
                    synchronized(dispatcher.lock) {
                        dispatcher.pendingFrameCallbacks.add(callback)
                        if (!dispatcher.frameScheduled) {
                            dispatcher.frameScheduled = true
                            dispatcher.choreographer.postFrameCallback(dispatcher.dispatchCallback)
                        }
                    }
                    // The cancel handler receives the dispatcher and the exact callback queued
                    // above, so cancelling can act on that same callback.
                    waiter.invokeOnCancellation(CancelHandler(dispatcher, callback, 1))
                } else {
                    (first as Choreographer).postFrameCallback(callback)
                    waiter.invokeOnCancellation(CancelHandler(this, callback, 2))
                }
                return waiter.resultOrSuspend()
            }
            1.toByte() -> {
                val waiter = CancellableWaiter(1, CoroutineUtils.intercepted(continuation))
                waiter.initCancellability()
                val broadcaster = second as FrameBroadcaster
                val awaiter = FrameAwaiter()
                awaiter.continuation = waiter
                awaiter.onFrame = onFrame
                // The handle returned by addAwaiter is what the dispose handler is given for
                // cancellation.
                val registration = broadcaster.addAwaiter(awaiter, first as ClockSource)
                waiter.invokeOnCancellation(DisposeHandler(registration, 2))
                return waiter.resultOrSuspend()
            }
            else -> {
                var onFrameArg = onFrame
                // A set high bit on the label marks a continuation that is being resumed.
                val state = if (continuation is FrameContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    // Clearing the high bit restores the real label, e.g. Int.MIN_VALUE + 1
                    // becomes 1, so the state machine continues at step 1.
                    continuation.label = continuation.label - Int.MIN_VALUE
                    continuation
                } else {
                    FrameContinuation(this, continuation)
                }
                var result = state.result
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val label = state.label
                // Label 0 is the first entry, label 1 resumes after the latch wait, label 2
                // resumes after the inner withFrame; any other label is an error.
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            CoroutineUtils.throwOnFailure(result)
                            return result
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    onFrameArg = state.onFrame
                    CoroutineUtils.throwOnFailure(result)
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    val latch = second as Latch
                    // onFrame and label 1 are stored before waiting so a resume can recover the
                    // callback in the label-1 branch.
                    state.onFrame = onFrameArg
                    state.label = 1
                    // If the latch is already open the wait is skipped and delegation happens
                    // within this same call.
                    val open = synchronized(latch.lock) { latch.open }
                    val awaitResult: Any?
                    if (open) {
                        awaitResult = Unit
                    } else {
                        val waiter = CancellableWaiter(1, CoroutineUtils.intercepted(state))
                        waiter.initCancellability()
                        // The waiter joins the latch's awaiter list under the same lock that
                        // guards the open flag.
                        synchronized(latch.lock) {
                            (latch.awaiters as ArrayList<Any?>).add(waiter)
                        }
                        waiter.invokeOnCancellation(CancelHandler(latch, waiter, 8))
                        var waited = waiter.resultOrSuspend()
                        // Any non-suspended result becomes Unit, since only the completion of the
                        // wait matters.
                        if (waited !== suspended) {
                            waited = Unit
                        }
                        awaitResult = waited
                    }
                    if (awaitResult === suspended) {
                        return suspended
                    }
                }
                val inner = first as FrameClockElement
                // onFrame is cleared from the state before delegating, and label 2 makes the next
                // resume return the inner clock's result.
                state.onFrame = null
                state.label = 2
                result = inner.withFrame(onFrameArg, state)
                if (result !== suspended) {
                    return result
                }
                return suspended
            }
        }
    }

    /**
     * Every mode reports the same key.
     */
    override val key: ContextKey
        get() = FrameClockKey.INSTANCE

    /**
     * The mode branches here and in get, fold and minusKey call the same code, so the mode has no
     * effect on context behaviour.
     */
    override fun plus(context: ContextSet): ContextSet = when (mode) {
        0.toByte() -> Helpers.plusContext(this, context)
        1.toByte() -> Helpers.plusContext(this, context)
        else -> Helpers.plusContext(this, context)
    }

    override fun get(key: ContextKey): ContextElement? = when (mode) {
        0.toByte() -> Helpers.getElement(this, key)
        1.toByte() -> Helpers.getElement(this, key)
        else -> Helpers.getElement(this, key)
    }

    /**
     * fold applies operation once, with this element as the only entry.
     */
    override fun fold(operation: TwoArgFunction, initial: Any?): Any? = when (mode) {
        0.toByte() -> operation.invoke(initial, this)
        1.toByte() -> operation.invoke(initial, this)
        else -> operation.invoke(initial, this)
    }

    override fun minusKey(key: ContextKey): ContextSet = when (mode) {
        0.toByte() -> Helpers.minusContextKey(this, key)
        1.toByte() -> Helpers.minusContextKey(this, key)
        else -> Helpers.minusContextKey(this, key)
    }
}
