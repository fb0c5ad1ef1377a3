/*
 * Returns the modifier unchanged.
 */
package unnamed;

/** A Modifier step of the clickable Surface (B) with nothing to add here. */
public final class a61 {
    private a61() {
    }

    public static Modifier B(Modifier modifier) {
        return modifier;
    }
}
