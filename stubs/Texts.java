package unnamed;

/** String concatenation outline. */
public final class Texts {
    private Texts() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
