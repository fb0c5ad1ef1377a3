package unnamed;

/** firstOrNull. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static Object firstOrNull(Object[] items) {
        return kotlin.collections.ArraysKt.firstOrNull(items);
    }
}
