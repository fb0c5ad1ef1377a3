package unnamed;

/** kotlin.text repeat. */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static String repeat(String text, int n) {
        return kotlin.text.StringsKt.repeat(text, n);
    }
}
