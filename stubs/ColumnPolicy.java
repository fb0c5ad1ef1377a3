package unnamed;

/** Compose ColumnMeasurePolicy (the instance always created). */
public final class ColumnPolicy extends ColumnMeasurePolicy {
    ColumnPolicy(VerticalArrangement vertical, HorizontalAlignment horizontal) {
        super(vertical, horizontal);
    }
}
