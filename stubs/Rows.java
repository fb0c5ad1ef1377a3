package unnamed;

/** Compose rowMeasurePolicy(horizontalArrangement, verticalAlignment). */
public final class Rows {
    private Rows() {
    }

    public static RowMeasurePolicy rowMeasurePolicy(HorizontalArrangement h, VerticalAlignment v, Composer c, int changed) {
        return new zp2(h, v);
    }
}
