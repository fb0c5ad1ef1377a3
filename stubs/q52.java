package unnamed;

/** String concatenation outlines. */
public final class q52 {
    private q52() {
    }

    public static String e(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    public static String f(String a, String b) {
        return a + b;
    }
}
