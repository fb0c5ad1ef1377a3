package unnamed;

/** The kind of a serial descriptor (kotlinx.serialization SerialKind); its statics are Compose Updater.set (UI). */
public class NodeKind {
    public final String name;

    public NodeKind(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    // UI: Updater.set and the key-hash step of Layout's update block.
    public static void applyProperty(NodeSetter setter, Composer c, Object value) {
        ComposerOps.set(setter, c, value);
    }

    public static void applyPending(Composer c) {
        ComposerOps.finishKeyHash(c);
    }
}
