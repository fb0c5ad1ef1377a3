package unnamed;

/** A Modifier step of the clickable Surface (B) with nothing to add here. */
public final class a61 {
    private a61() {
    }

    public static ex1 B(ex1 modifier) {
        return modifier;
    }
}
