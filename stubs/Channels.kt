// kotlinx.coroutines ReceiveChannel / ChannelIterator / ChannelResult.Failed under the names PairingFlowSuspend uses;
// hasNext takes an explicit continuation (Kotlin source cannot call a suspend function that way).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel

class MessageChannel(@JvmField val channel: ReceiveChannel<Any?>) {
    fun iterator() = MessageIterator(channel.iterator())

    fun tryReceive(): Any? = channel.tryReceive().let { if (it.isSuccess) it.getOrNull() else FailedResult }
}

class MessageIterator(private val it: ChannelIterator<Any?>) {
    /** The Boolean result, or COROUTINE_SUSPENDED (then [c] gets it). */
    fun hasNext(c: Continuation<Any?>): Any? = (suspend { it.hasNext() }).startCoroutineUninterceptedOrReturn(c)

    fun next(): Any? = it.next()
}

/** ChannelResult.Failed: nothing was received. */
object FailedResult
