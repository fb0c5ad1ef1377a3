package unnamed;

/** Node setters and alignments under the first commit's name "Icons" (Compose ComposeUiNode/Alignment). */
public final class Icons {
    public static final NodeSetter SET_MEASURE_POLICY = UiNodeDefaults.SET_POLICY;
    public static final NodeSetter SET_LOCAL_MAP = UiNodeDefaults.SET_LOCALS;
    public static final NodeSetter SET_KEY_HASH = UiNodeDefaults.SET_KEY_HASH;
    public static final NodeSetter SET_MODIFIER = UiNodeDefaults.SET_MODIFIER;
    public static final VerticalAlignment CENTER_VERTICALLY = VerticalAlignment.CENTER;
    public static final HorizontalAlignment START = HorizontalAlignment.START;
    public static final HorizontalAlignment CENTER_HORIZONTALLY = HorizontalAlignment.CENTER;

    private Icons() {
    }
}
