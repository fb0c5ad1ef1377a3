package unnamed;

/** Compose ComposeUiNode setters and Alignment.Start under another name. */
public final class NodeOps {
    public static final NodeSetter setMeasurePolicy = UiNodeDefaults.SET_POLICY;
    public static final NodeSetter setLocalMap = UiNodeDefaults.SET_LOCALS;
    public static final NodeSetter setKeyHash = UiNodeDefaults.SET_KEY_HASH;
    public static final NodeSetter setModifier = UiNodeDefaults.SET_MODIFIER;
    public static final HorizontalAlignment start = HorizontalAlignment.START;

    private NodeOps() {
    }
}
