package unnamed;

/** The tail of Compose Layout: run the content, then end the node group. */
public final class BoxContent {
    private BoxContent() {
    }

    public static void render(int changed, ComposableBlock content, Composer c, boolean endNode) {
        content.invoke((ComposeContext) c, changed);
        if (endNode) c.endGroup(true);
    }
}
