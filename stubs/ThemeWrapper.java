package unnamed;

/** Compose MaterialTheme(content) with the default theme values. */
public final class ThemeWrapper {
    private ThemeWrapper() {
    }

    public static void render(ComposableBlock content, Composer c, int changed) {
        c.startReplaceGroup(-2069436127);
        content.invoke((ComposeContext) c, 0);
        c.endGroup(false);
    }
}
