package unnamed;

/** Compose VectorKt.DefaultFillType (R8 name). */
public final class bn3 {
    public static final int a = 0;

    private bn3() {
    }
}
