package unnamed;

/** Compose Column's measure policy (the renderer lays out vertically). */
public class ColumnMeasurePolicy implements LayoutPolicy {
    public final VerticalArrangement vertical;
    public final HorizontalAlignment horizontal;

    ColumnMeasurePolicy(VerticalArrangement vertical, HorizontalAlignment horizontal) {
        this.vertical = vertical;
        this.horizontal = horizontal;
    }
}
