package unnamed;

/** Compose RowMeasurePolicy (R8 name; the instance always created). */
public final class zp2 extends RowMeasurePolicy {
    zp2(HorizontalArrangement horizontal, VerticalAlignment vertical) {
        super(horizontal, vertical);
    }
}
