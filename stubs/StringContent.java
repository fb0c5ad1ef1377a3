package unnamed;

/** A composable showing one line of text, with its restart block. */
public final class StringContent {
    private StringContent() {
    }

    public static void show(String text, Composer c, int changed) {
        c.startRestartGroup(-1123358437);
        Widgets.text(c, text, null, 0, 1, null);
        ol2 scope = c.endRestartGroup();
        scope.d = new StringByteAction(text, changed);
    }
}
