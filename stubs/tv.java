package unnamed;

/** Compose Color: a is the ARGB value (low 32 bits); b Black, c White, f Transparent; b(alpha, color) = copy(alpha). */
public final class tv {
    public static final long b = 0xFF000000L;
    public static final long c = 0xFFFFFFFFL;
    public static final long f = 0x00000000L;
    public final long a;

    public tv(long a) {
        this.a = a;
    }

    public static long b(float alpha, long color) {
        long al = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255) & 0xFF;
        return (al << 24) | (color & 0xFFFFFFL);
    }
}
