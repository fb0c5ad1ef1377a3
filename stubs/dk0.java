package unnamed;

/** Static holder; j = string concatenation outline. */
public final class dk0 {
    private dk0() {
    }

    public static String j(String a, Object b, String c) {
        return a + b + c;
    }
}
