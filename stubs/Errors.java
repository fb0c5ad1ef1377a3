package unnamed;

/** Static throw helpers (IllegalStateException, IllegalArgumentException). */
public final class Errors implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    private Errors() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    // UI: the alignment lambda of Arrangement.spacedBy (kind 3: start, offset 0).
    public byte kind;

    public Errors(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object size, Object layoutDirection) {
        return 0;
    }
}
