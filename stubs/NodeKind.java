package unnamed;

/** Holds Compose Updater.set under the name NodeKind (the same class also names serial kinds). */
public class NodeKind {
    public static void applyProperty(NodeSetter setter, Composer c, Object value) {
        ComposerOps.set(setter, c, value);
    }

    public static void applyPending(Composer c) {
        ComposerOps.finishKeyHash(c);
    }
}
