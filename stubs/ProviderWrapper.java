package unnamed;

/** Compose CompositionLocalProvider with nothing to provide: runs the content. */
public final class ProviderWrapper {
    private ProviderWrapper() {
    }

    public static void render(ComposableBlock content, Composer c, int changed) {
        c.startReplaceGroup(-1350970552);
        content.invoke((ComposeContext) c, 0);
        c.endGroup(false);
    }
}
