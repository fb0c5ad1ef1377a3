package unnamed;

/** String concatenation outlines around a number. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String surround(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }

    public static String concat(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }
}
