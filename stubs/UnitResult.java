package unnamed;

/** Stands in for kotlin.Unit where the code keeps it in a typed local (kotlin.Unit is final). */
public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
