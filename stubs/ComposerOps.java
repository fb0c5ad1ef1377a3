package unnamed;

/** Compose Updater.set: applies a node setter to the current node. */
public final class ComposerOps {
    private ComposerOps() {
    }

    public static void set(NodeSetter setter, Composer c, Object value) {
        setter.apply(c.currentNode(), value);
    }

    /** The outlined step between the key hash and the modifier in Layout's update block: nothing to do. */
    public static void finishKeyHash(Composer c) {
    }
}
