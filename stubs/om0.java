package unnamed;

/** Material icon Shuffle (y); M gives a motion spec for the text-field container. */
public final class om0 {
    private om0() {
    }

    public static d11 y() {
        return VectorIcon.named("Shuffle");
    }

    public static t53 M(zx1 effects, Composer c) {
        return new t53();
    }
}
