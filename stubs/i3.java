package unnamed;

/** Compose ComposeUiNode setters and Alignment values (R8 name). */
public final class i3 {
    public static final NodeSetter J = UiNodeDefaults.SET_POLICY;
    public static final NodeSetter I = UiNodeDefaults.SET_LOCALS;
    public static final NodeSetter K = UiNodeDefaults.SET_KEY_HASH;
    public static final NodeSetter H = UiNodeDefaults.SET_MODIFIER;
    public static final Object l = Alignments.TOP_START;
    public static final VerticalAlignment u = VerticalAlignment.CENTER;

    private i3() {
    }
}
