package unnamed;

/** Static holder of Compose pieces: Updater.set, the key-hash step of Layout and two icons. */
public final class ih0 {
    private ih0() {
    }

    // UI: Updater.set, the key-hash step of Layout, Icons.Filled.PlayArrow and the Filled.Repeat cache.
    public static VectorIcon d;

    public static void b0(NodeSetter setter, Composer composer, Object value) {
        ComposerOps.set(setter, composer, value);
    }

    public static void Y(Composer composer) {
        ComposerOps.finishKeyHash(composer);
    }

    public static VectorIcon K() {
        return VectorIcon.named("PlayArrow");
    }
}
