package unnamed;

/** Throws IllegalArgumentException with a message. */
public final class ui0 {
    private ui0() {
    }

    public static void o(String message) {
        throw new IllegalArgumentException(message);
    }
}
