// Stand-ins for the Compose bring-into-view plumbing (the responder list and its dispatch) that the bundled copy
// HandlerDispatcher.kt uses.
package unnamed

/** A growable array of handlers (MutableVector): content and size. */
class HandlerQueue(@JvmField var content: Array<EventHandler?>) {
    @JvmField var size = 0

    fun add(handler: EventHandler) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = handler
    }
}

/** One bring-into-view responder. */
fun interface EventHandler {
    fun handle(callback: HandlerCallback)
}

/** What to bring into view (a rectangle in the requester's coordinates). */
open class DispatchContext(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

/** The request handed to one responder (kind 10: bring the context's rectangle into view). */
class HandlerCallback(@JvmField val context: DispatchContext, @JvmField val kind: Int)
