package unnamed;

/** Compose size modifiers (R8 name): c = fillMaxSize, g = size(dp). */
public final class u13 {
    public static final Modifier c = Sizes.FILL_MAX_SIZE;

    private u13() {
    }

    public static Modifier g(ex1 m, float dp) {
        return Mods.size(m, dp, dp);
    }
}
