package unnamed;

/** Material icon Favorite. */
public final class th0 {
    private th0() {
    }

    public static d11 s() {
        return VectorIcon.named("Favorite");
    }
}
