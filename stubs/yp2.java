package unnamed;

/** Compose rowMeasurePolicy (R8 name). */
public final class yp2 {
    private yp2() {
    }

    public static zp2 a(Object arrangement, Object alignment, Composer c, int changed) {
        return new zp2((HorizontalArrangement) arrangement, (VerticalAlignment) alignment);
    }
}
