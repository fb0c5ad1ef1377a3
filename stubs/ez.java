package unnamed;

/** Compose ComposeUiNode.Companion (R8 name). */
public final class ez {
    public static final UiNodeDefaults c = UiNodeDefaults.INSTANCE;

    private ez() {
    }
}
