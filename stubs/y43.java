package unnamed;

/** Compose SolidColor (R8 name). */
public final class y43 extends SolidBrush {
    public y43(long color) {
        super(color);
    }
}
