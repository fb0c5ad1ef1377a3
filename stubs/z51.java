package unnamed;

/** A composable singleton: the "Cancel" label. */
public final class z51 {
    public static final ky c = Widgets.textBlock("Cancel");

    private z51() {
    }
}
