package unnamed;

/** A Surface-like container around content. */
public final class ContainerWrapper {
    private ContainerWrapper() {
    }

    public static void render(ComposableBlock content, Object arg, Composer c, int changed) {
        c.startLeaf("surface");
        content.invoke((ComposeContext) c, 0);
        c.endLeaf();
    }
}
