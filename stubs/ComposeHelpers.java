package unnamed;

/** Updater.set under another name; playArrow is Icons.Filled.PlayArrow. */
public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    public static void set(NodeSetter setter, Composer c, Object value) {
        ComposerOps.set(setter, c, value);
    }

    public static void updateKeyHash(Composer c) {
        ComposerOps.finishKeyHash(c);
    }

    public static VectorIcon playArrow() {
        return VectorIcon.named("PlayArrow");
    }
}
