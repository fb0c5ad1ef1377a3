/*
 * Runs each handler held in the queue's first size slots, in order, each with a fresh callback
 * built from the shared context.
 */
package unnamed

class HandlerDispatcher {
    val handlers = HandlerQueue(arrayOfNulls<EventHandler>(16))

    suspend fun dispatchAll(context: DispatchContext) {
        val content = handlers.content
        val size = handlers.size
        for (i in 0 until size) {
            val handler = content[i] as EventHandler
            val callback = HandlerCallback(context, 10)
            HandlerInvoker.dispatch(handler, callback)
        }
    }
}
