package unnamed;

/** Static holder: the outlined key-hash step of Updater.set. */
public final class Strings {
    private Strings() {
    }

    // UI: Updater.set of the key hash followed by the outlined key-hash step.
    public static void setKeyHash(int hash, Composer composer, NodeSetter setter, Composer composer2) {
        ComposerOps.set(setter, composer, hash);
        ComposerOps.finishKeyHash(composer2);
    }
}
