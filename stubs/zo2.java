package unnamed;

/** Compose Material3 ripple: field a is its configuration local, method a builds the indication. */
public final class zo2 {
    public static final dh0 a = new dh0(new np2());

    private zo2() {
    }

    public static lp2 a(boolean bounded, float radius, oz2 shape, int mask) {
        return new lp2();
    }
}
