package unnamed;

/** The class of the Compose Composer.Empty marker. */
public final class wf implements EmptyToken, SentinelType {
    wf() {
    }

    @Override
    public String toString() {
        return "Empty";
    }
}
