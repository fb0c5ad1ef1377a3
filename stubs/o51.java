package unnamed;

/** A Compose composition local with no default. */
public final class o51 {
    public static final ny0 a = new ny0(null);

    private o51() {
    }
}
