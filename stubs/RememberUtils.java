package unnamed;

/** Compose columnMeasurePolicy(verticalArrangement, horizontalAlignment). */
public final class RememberUtils {
    private RememberUtils() {
    }

    public static ColumnMeasurePolicy columnMeasurePolicy(VerticalArrangement v, HorizontalAlignment h, Composer c, int changed) {
        return new ColumnPolicy(v, h);
    }
}
