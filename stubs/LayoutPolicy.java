package unnamed;

/** Compose MeasurePolicy. */
public interface LayoutPolicy extends gn1 {
}
