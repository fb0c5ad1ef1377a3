package unnamed;

/** Holder of a ripple configuration (a). */
public final class np2 {
    public final mp2 a = new mp2();
}
