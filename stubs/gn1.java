package unnamed;

/** Compose MeasurePolicy (R8 name). */
public interface gn1 {
}
