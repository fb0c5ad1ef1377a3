package unnamed;

/** Compose ComposeUiNode.Constructor under another name. */
public final class NodeFactories {
    public static final NodeFactory DEFAULT_FACTORY = LayoutTreeNode.FACTORY;

    private NodeFactories() {
    }
}
