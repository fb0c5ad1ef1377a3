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

    // UI: Updater.set of the key hash followed by the outlined key-hash step.
    public static void setKeyHash(int hash, Composer composer, NodeSetter setter, Composer composer2) {
        ComposerOps.set(setter, composer, hash);
        ComposerOps.finishKeyHash(composer2);
    }
}
