package unnamed;

/** Compose Alignment.Horizontal. */
public final class HorizontalAlignment {
    public static final HorizontalAlignment START = new HorizontalAlignment("Start");
    public static final HorizontalAlignment CENTER = new HorizontalAlignment("CenterHorizontally");
    public final String name;

    HorizontalAlignment(String name) {
        this.name = name;
    }
}
