package unnamed;

import java.util.ArrayList;

/**
 * Stands in for Compose Modifier.Node: attach state, the delegating base node, child nodes (for descendant
 * traversal) and bounds in root coordinates (for hit tests).
 */
public class ElementNode {
    public ElementNode baseNode = this;
    public boolean attached;
    public final ArrayList<ElementNode> children = new ArrayList<>();
    public float left, top, right, bottom;
    public void detach() { attached = false; }

    /** Sets the bounds; returns this. */
    public ElementNode bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return this;
    }
}
