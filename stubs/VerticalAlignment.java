package unnamed;

/** Compose Alignment.Vertical. */
public final class VerticalAlignment {
    public static final VerticalAlignment TOP = new VerticalAlignment("Top");
    public static final VerticalAlignment CENTER = new VerticalAlignment("CenterVertically");
    public final String name;

    VerticalAlignment(String name) {
        this.name = name;
    }
}
