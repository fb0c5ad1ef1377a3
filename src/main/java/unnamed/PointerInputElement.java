/*
 * Describes a pointer input modifier by two keys and a handler. Equal elements need equal keys and
 * the same handler instance. create builds a new PointerHandlerNode, and update moves the keys and
 * handler onto an existing node. The node is reset when either key changed or the handler class
 * differs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The element that creates and updates a {@link PointerHandlerNode} for the given keys and handler.
 */
public final class PointerInputElement extends NodeElement {
    public final Object key1;
    public final Object key2;
    public final PointerInputEventHandler pointerInputHandler;

    // Bit 2 of the defaults mask leaves the second key at null.
    public PointerInputElement(Object key1, Object key2, PointerInputEventHandler pointerInputHandler, int defaults) {
        Object resolvedKey2 = (defaults & 2) != 0 ? null : key2;
        this.key1 = key1;
        this.key2 = resolvedKey2;
        this.pointerInputHandler = pointerInputHandler;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PointerInputElement)) return false;
        PointerInputElement element = (PointerInputElement) other;

        // The handler is compared by identity, so a new handler object makes elements unequal even
        // when it acts the same.
        return Intrinsics.areEqual(key1, element.key1)
                && Intrinsics.areEqual(key2, element.key2)
                && pointerInputHandler == element.pointerInputHandler;
    }

    @Override
    public final ElementNode create() {
        return new PointerHandlerNode(key1, key2, pointerInputHandler);
    }

    @Override
    public final void update(ElementNode node) {
        PointerHandlerNode handlerNode = (PointerHandlerNode) node;
        Object oldKey1 = handlerNode.key1;
        // key1 is compared before it is overwritten, while the old value is still on the node.
        boolean sameKey1 = Intrinsics.areEqual(oldKey1, key1);
        handlerNode.key1 = key1;

        Object oldKey2 = handlerNode.key2;
        // True when either key differs; for example, the same key1 with a new key2 gives true.
        boolean keyChanged = !Intrinsics.areEqual(oldKey2, key2) ? true : !sameKey1;
        handlerNode.key2 = key2;

        // A handler of another class restarts the node as well.
        Class oldHandlerClass = handlerNode.handler.getClass();
        if (oldHandlerClass == pointerInputHandler.getClass() ? keyChanged : true) {
            handlerNode.resetHandler();
        }
        // Assigned only after the reset check, which reads the old handler's class.
        handlerNode.handler = pointerInputHandler;
    }

    @Override
    public final int hashCode() {
        // key1's hash is scaled by 31, and the sum with key2's hash is then scaled by 961 before
        // the handler's hash is added. Equal elements hold the same handler instance, so they get
        // equal hashes.
        int result = (key1 != null ? key1.hashCode() : 0) * 31;
        result = (result + (key2 != null ? key2.hashCode() : 0)) * 961;
        return pointerInputHandler.hashCode() + result;
    }
}
