package unnamed;

/** Compose Alignment (two-dimensional box alignment) values. */
public final class Alignments {
    public static final Alignments TOP_START = new Alignments("TopStart");
    public static final Alignments CENTER = new Alignments("Center");
    public final String name;

    Alignments(String name) {
        this.name = name;
    }
}
