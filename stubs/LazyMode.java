package unnamed;

/** kotlin.LazyThreadSafetyMode.NONE. */
public final class LazyMode {
    public static final kotlin.LazyThreadSafetyMode NONE = kotlin.LazyThreadSafetyMode.NONE;

    private LazyMode() {
    }
}
