package unnamed;

/** Compose fillMaxSize under the first commit's name AlignmentCompanion.center. */
public final class AlignmentCompanion {
    public static final Modifier center = Sizes.FILL_MAX_SIZE;

    private AlignmentCompanion() {
    }
}
