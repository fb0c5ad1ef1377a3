package unnamed;

/** Compose Arrangement.Vertical. */
public final class VerticalArrangement {
    public static final VerticalArrangement TOP = new VerticalArrangement("Top");
    public final String name;
    VerticalArrangement(String name) { this.name = name; }
}
