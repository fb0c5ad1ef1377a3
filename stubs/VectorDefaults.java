package unnamed;

/** Compose VectorKt.DefaultFillType (PathFillType.NonZero). */
public final class VectorDefaults {
    public static final int FILL_TYPE = 0;

    private VectorDefaults() {
    }
}
