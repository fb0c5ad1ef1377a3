package unnamed;

/** String concatenation outline around a number. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String wrap(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }
}
