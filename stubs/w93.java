package unnamed;

/** Compose Material3 Surface modifier and surfaceColorAtElevation (R8 name). */
public final class w93 {
    private w93() {
    }

    public static Modifier d(ex1 m, oz2 shape, long color, nm border, float shadowPx) {
        return Mods.other(m, "surface", color);
    }

    public static long e(long color, float elevation, Composer c) {
        return color;
    }
}
