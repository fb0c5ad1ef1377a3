package unnamed;

/** The Compose UI LayoutNode under its R8 name; the node factory creates these. */
public class rb1 extends LayoutTreeNode {
    public static final NodeFactory b0 = LayoutTreeNode.FACTORY;

    /** Rethrows a failure of a measure or layout block. */
    public void b0(Throwable t) {
        rb1.<RuntimeException>sneaky(t);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneaky(Throwable t) throws E {
        throw (E) t;
    }

    /** isAttached: a node of the stand-in is always attached. */
    public boolean K() {
        return true;
    }

    /** invalidateLayers: nothing cached to drop. */
    public void I() {
    }

    /** requestRemeasure: a new render pass. */
    public void X(boolean forced) {
        Recomposer.requestRender();
    }

    /** requestRelayout. */
    public void V(boolean forced) {
        X(forced);
    }

    public static void W(rb1 node, boolean forced, int mask) {
        node.X(forced);
    }

    public static void Y(rb1 node, boolean forced, int mask) {
        node.X(forced);
    }
}
