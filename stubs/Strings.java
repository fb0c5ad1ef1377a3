package unnamed;

/** Static holder: string outlines and kotlin.text helpers. */
public final class Strings {
    private Strings() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String removeSurrounding(String text, char prefix, char suffix) {
        return kotlin.text.StringsKt.removeSurrounding(text, String.valueOf(prefix), String.valueOf(suffix));
    }
}
