/*
 * A chain node that keeps in prev the node currently found under a pointer position.
 * updateLayoutCoordinates keeps the old prev while it still contains the point and otherwise
 * searches the descendants. A newly found node is invalidated and updated, while the node it
 * replaces has its children detached. The other walks recurse through the links, trying one link
 * first and falling back to the other.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ChainedNode extends ElementNode implements TraversableNode, SizeAwareNode {

    public ChainedNode prev;
    public ChainedNode next;
    public long zIndex;

    @Override
    public final Object getKey() {
        return NodeKeys.CHAIN_KEY;
    }

    /**
     * Clearing both links makes any later walk starting here stop at this node.
     */
    @Override
    public final void detach() {
        next = null;
        prev = null;
    }

    /**
     * Follows prev first and next only when prev is null; a node with neither link gives false.
     */
    public final boolean hasAnyNode() {
        ChainedNode prev = this.prev;
        if (prev == null) {
            ChainedNode next = this.next;
            if (next != null) {
                return next.hasAnyNode();
            }
            return false;
        }
        return prev.hasAnyNode();
    }

    public final void invalidateBack() {
        ChainedNode next = this.next;
        if (next == null) {
            ChainedNode prev = this.prev;
            if (prev != null) prev.invalidateBack();
        } else {
            next.invalidateBack();
        }
    }

    /**
     * Recurses through next and then prev before clearing prev; next is left set.
     */
    public final void detachChildren() {
        ChainedNode next = this.next;
        if (next != null) {
            next.detachChildren();
        }
        ChainedNode prev = this.prev;
        if (prev != null) {
            prev.detachChildren();
        }
        this.prev = null;
    }

    public final void updateLayoutCoordinates(InputEvent coordinates) {
        ChainedNode prev = this.prev;
        ChainedNode name;
        // The old node is kept while it still contains the event position, which avoids a
        // descendant search.
        if (prev != null && CommonHelpers.containsPoint(prev, UiUtils.positionOf(coordinates))) {
            name = prev;
        } else {
            TraversableNode node = null;
            // Only an attached node may search its descendants.
            if (baseNode.attached) {
                Ref.ObjectRef ref = new Ref.ObjectRef();
                NodeTraversal.visitDescendants(this, new NodeFinder(ref, this, coordinates, (byte) 1));
                node = (TraversableNode) ref.element;
            }
            name = (ChainedNode) node;
        }
        // A node is found where there was none: it is refreshed, and next has its children
        // detached.
        if (name != null && prev == null) {
            name.invalidateBack();
            name.updateLayoutCoordinates(coordinates);
            ChainedNode next = this.next;
            if (next != null) next.detachChildren();
        } else if (name == null && prev != null) {
            ChainedNode next = this.next;
            if (next != null) {
                next.invalidateBack();
                next.updateLayoutCoordinates(coordinates);
            }
            prev.detachChildren();
        } else if (!Intrinsics.areEqual(name, prev)) {
            if (name != null) {
                name.invalidateBack();
                name.updateLayoutCoordinates(coordinates);
            }
            if (prev != null) prev.detachChildren();
        } else {
            if (name != null) {
                name.updateLayoutCoordinates(coordinates);
            } else {
                ChainedNode next = this.next;
                if (next != null) next.updateLayoutCoordinates(coordinates);
            }
        }
        // The node found now becomes prev, the one compared against on the next event.
        this.prev = name;
    }

    public final void invalidateFront() {
        ChainedNode next = this.next;
        if (next == null) {
            ChainedNode prev = this.prev;
            if (prev != null) prev.invalidateFront();
        } else {
            next.invalidateFront();
        }
    }

    @Override
    public final void setZIndex(long zIndex) {
        this.zIndex = zIndex;
    }
}
