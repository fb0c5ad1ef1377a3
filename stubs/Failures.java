package unnamed;

/** Static throw helpers. */
public final class Failures {
    private Failures() {
    }

    public static void illegalState(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    public static void illegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void unreachable() {
        throw new kotlin.KotlinNothingValueException();
    }
}
