package unnamed;

/** Compose ComposeUiNode.Constructor under another name. */
public final class LayoutNodes {
    public static final NodeFactory CONSTRUCTOR = LayoutTreeNode.FACTORY;

    private LayoutNodes() {
    }
}
