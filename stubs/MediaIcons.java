package unnamed;

/** Material icons Shuffle and QueueMusic. */
public final class MediaIcons {
    private MediaIcons() {
    }

    public static VectorIcon shuffle() {
        return VectorIcon.named("Shuffle");
    }

    public static VectorIcon queue() {
        return VectorIcon.named("QueueMusic");
    }
}
