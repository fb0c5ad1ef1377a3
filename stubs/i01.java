package unnamed;

/** Compose Material3 Icon(imageVector, contentDescription, modifier, tint); mask bits 2 modifier, 3 tint. */
public final class i01 {
    private i01() {
    }

    public static void a(VectorIcon icon, String contentDescription, ex1 modifier, long tint, Composer c, int changed, int mask) {
        Widgets.icon(c, icon, contentDescription, (mask & 4) != 0 ? null : modifier, (mask & 8) != 0 ? 0L : tint);
    }
}
