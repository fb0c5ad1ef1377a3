package unnamed;

/** Compose ComposeUiNode.Constructor under another name. */
public final class Nodes {
    public static final NodeFactory FACTORY = LayoutTreeNode.FACTORY;

    private Nodes() {
    }
}
