// Stand-ins for the coroutine-context element shape and the Compose frame clocks (AndroidUiFrameClock,
// BroadcastFrameClock, Latch) that the bundled copy FrameClockElement.kt uses.
package unnamed

import android.view.Choreographer
import kotlin.coroutines.Continuation

/** CoroutineContext.Element with fold(operation, initial) in the copy's argument order. */
interface ContextElement {
    val key: ContextKey
    fun plus(context: ContextSet): ContextSet
    operator fun get(key: ContextKey): ContextElement?
    fun fold(operation: TwoArgFunction, initial: Any?): Any?
    fun minusKey(key: ContextKey): ContextSet
}

/** CoroutineContext.Key. */
interface ContextKey

/** A CoroutineContext: elements by key (a later element replaces one of the same key). */
class ContextSet(@JvmField val elements: List<ContextElement>) {
    fun plus(other: ContextSet): ContextSet {
        val keys = other.elements.map { it.key }
        return ContextSet(elements.filter { it.key !in keys } + other.elements)
    }

    operator fun get(key: ContextKey): ContextElement? = elements.firstOrNull { it.key == key }

    companion object {
        @JvmField val EMPTY = ContextSet(emptyList())
        @JvmStatic fun of(element: ContextElement) = ContextSet(listOf(element))
    }
}

/** AndroidUiDispatcher's frame part: callbacks waiting for the next frame, served by one posted callback. */
class UiDispatcher(@JvmField val choreographer: Choreographer) {
    @JvmField val lock = Any()
    @JvmField val pendingFrameCallbacks: MutableList<Choreographer.FrameCallback> = ArrayList()
    @JvmField var frameScheduled = false
    @JvmField val dispatchCallback = Choreographer.FrameCallback { nanos ->
        val now = synchronized(lock) {
            frameScheduled = false
            val list = ArrayList(pendingFrameCallbacks)
            pendingFrameCallbacks.clear()
            list
        }
        now.forEach { it.doFrame(nanos) }
    }
}

/** BroadcastFrameClock's onNewAwaiters callback. */
fun interface ClockSource {
    fun onNewAwaiters()
}

/** BroadcastFrameClock: awaiters wait for sendFrame(nanos). */
class FrameBroadcaster {
    private val awaiters = ArrayList<FrameAwaiter>()

    fun addAwaiter(awaiter: FrameAwaiter, source: ClockSource): Any {
        val first = synchronized(awaiters) {
            awaiters.add(awaiter)
            awaiters.size == 1
        }
        if (first) source.onNewAwaiters()
        return Registration(this, awaiter)
    }

    val hasAwaiters: Boolean get() = synchronized(awaiters) { awaiters.isNotEmpty() }

    /** Resumes every awaiter with its onFrame(nanos) result. */
    fun sendFrame(nanos: Long) {
        val now = synchronized(awaiters) { ArrayList(awaiters).also { awaiters.clear() } }
        for (a in now) {
            @Suppress("UNCHECKED_CAST")
            (a.continuation as Continuation<Any?>).resumeWith(runCatching { a.onFrame?.invoke(nanos) })
        }
    }

    class Registration(private val owner: FrameBroadcaster, private val awaiter: FrameAwaiter) {
        fun dispose() {
            synchronized(owner.awaiters) { owner.awaiters.remove(awaiter) }
        }
    }
}

/** One waiter of a BroadcastFrameClock. */
class FrameAwaiter {
    @JvmField var continuation: Any? = null
    @JvmField var onFrame: OneArgFunction? = null
}

/** Cancellation handler disposing a registration (kind 2). */
class DisposeHandler(private val target: Any?, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        (target as? FrameBroadcaster.Registration)?.dispose()
    }
}

/** Compose Latch: waiters resume when it opens. */
class Latch(mask: Int) {
    @JvmField val lock = Any()
    @JvmField var open = false
    @JvmField val awaiters: Any = ArrayList<Any?>()

    fun openLatch() {
        @Suppress("UNCHECKED_CAST")
        val now = synchronized(lock) {
            open = true
            val list = awaiters as ArrayList<Any?>
            ArrayList(list).also { list.clear() }
        }
        @Suppress("UNCHECKED_CAST")
        now.forEach { (it as Continuation<Any?>).resumeWith(Result.success(Unit)) }
    }
}

/** The Choreographer callback of one withFrame call: resumes the waiter with onFrame(frameTimeNanos). */
class FrameWaiter(private val waiter: Any?, private val element: FrameClockElement, private val onFrame: OneArgFunction?) :
    Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        @Suppress("UNCHECKED_CAST")
        (waiter as Continuation<Any?>).resumeWith(runCatching { onFrame?.invoke(frameTimeNanos) })
    }
}
