package unnamed;

/** A composable singleton: the "Save" label. */
public final class ComposableLambdas {
    public static final ky buttonContent = Widgets.textBlock("Save");

    private ComposableLambdas() {
    }
}
