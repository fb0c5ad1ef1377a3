package unnamed;

/** Static holder; NO_VALUE marks a flow that has emitted nothing yet. */
public final class CommonHelpers {
    public static final Object NO_VALUE = new Object();

    private CommonHelpers() {
    }
}
