package unnamed;

/** Compose ComposeUiNode.Companion: the node setters and the Box/Column defaults. */
public final class UiNodeDefaults {
    public static final UiNodeDefaults INSTANCE = new UiNodeDefaults();
    public static final NodeSetter SET_POLICY = new NodeSetter(0);
    public static final NodeSetter SET_LOCALS = new NodeSetter(1);
    public static final NodeSetter SET_KEY_HASH = new NodeSetter(2);
    public static final NodeSetter SET_MODIFIER = new NodeSetter(3);
    public static final Object BOX_ALIGNMENT = Alignments.TOP_START;
    public static final HorizontalAlignment COLUMN_ALIGNMENT = HorizontalAlignment.START;

    private UiNodeDefaults() {
    }

    /** A DpSize of 48 x 48 dp, packed (width bits high, height bits low). */
    public static long maxSize() {
        return PackedSize.of(48.0f, 48.0f);
    }
}
