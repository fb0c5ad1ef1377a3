package unnamed;

/** Compose columnMeasurePolicy under two first-commit spellings. */
public final class ColumnLayouts {
    private ColumnLayouts() {
    }

    public static ColumnPolicy columnMeasurePolicy(Object arrangement, Object alignment, Composer c, int changed) {
        return new ColumnPolicy((VerticalArrangement) arrangement, (HorizontalAlignment) alignment);
    }

    public static ColumnPolicy measurePolicy(Object arrangement, Object alignment, Composer c, int changed) {
        return columnMeasurePolicy(arrangement, alignment, c, changed);
    }
}
