package unnamed;

/** toDoubleOrNull. */
public final class r73 {
    private r73() {
    }

    public static Double N(String text) {
        return kotlin.text.StringsKt.toDoubleOrNull(text);
    }
}
