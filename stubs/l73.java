package unnamed;

import java.util.List;

/** Static holder of kotlin.text helpers. */
public final class l73 {
    private l73() {
    }

    public static List c0(CharSequence text) {
        return kotlin.text.StringsKt.lines(text);
    }

    public static String i0(String text, char delimiter) {
        return kotlin.text.StringsKt.substringAfter(text, delimiter, text);
    }

    public static String j0(String text, char delimiter) {
        return kotlin.text.StringsKt.substringBefore(text, delimiter, text);
    }

    public static CharSequence m0(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    public static boolean a0(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    public static boolean U(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    public static String f0(String text, CharSequence prefix) {
        return kotlin.text.StringsKt.removePrefix(text, prefix);
    }

    public static int X(CharSequence text, char c, int start, int mask) {
        return kotlin.text.StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : start, false);
    }

    public static int b0(CharSequence text, char c) {
        return kotlin.text.StringsKt.lastIndexOf(text, c, kotlin.text.StringsKt.getLastIndex(text), false);
    }
}
