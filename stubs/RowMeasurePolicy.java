package unnamed;

/** Compose Row's measure policy (the renderer lays out horizontally). */
public class RowMeasurePolicy implements LayoutPolicy {
    public final HorizontalArrangement horizontal;
    public final VerticalAlignment vertical;

    RowMeasurePolicy(HorizontalArrangement horizontal, VerticalAlignment vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
