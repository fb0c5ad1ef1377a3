package unnamed;

/** Holds the Compose Composer.Empty marker (the canonical instance). */
public final class kz {
    public static final wf a = new wf();

    private kz() {
    }
}
