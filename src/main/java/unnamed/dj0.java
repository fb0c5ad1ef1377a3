package unnamed;

/**
 * The player's status: a playing, b buffering, c position and d duration in ms (0 or less when unknown), e the number
 * of times an item reached its end, f the error text or null.
 */
public final class dj0 {
    public final boolean a;
    public final boolean b;
    public final long c;
    public final long d;
    public final int e;
    public final String f;

    public dj0(boolean a, boolean b, long c, long d, int e, String f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof dj0)) {
            return false;
        }
        dj0 o = (dj0) other;
        return a == o.a && b == o.b && c == o.c && d == o.d && e == o.e && java.util.Objects.equals(f, o.f);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(a, b, c, d, e, f);
    }
}
