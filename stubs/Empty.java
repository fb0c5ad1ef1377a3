package unnamed;

/** Compose Composer.Empty under another name. */
public final class Empty {
    public static final EmptyToken TOKEN = kz.a;

    private Empty() {
    }
}
