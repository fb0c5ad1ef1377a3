package unnamed;

/** Compose Composer.Empty under another name. */
public final class RememberSentinel {
    public static final SentinelType EMPTY = kz.a;

    private RememberSentinel() {
    }
}
