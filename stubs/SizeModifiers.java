package unnamed;

/** Compose Modifier.size(width, height). */
public final class SizeModifiers {
    public static final LayoutSpec DEFAULT = new LayoutSpec();

    private SizeModifiers() {
    }

    public static Modifier size(ex1 m, float width, float height) {
        return Mods.size(m, width, height);
    }
}
