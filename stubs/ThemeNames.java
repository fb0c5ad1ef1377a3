package unnamed;

/*
 * Stand-ins for Material3 theme values (colour scheme, typography, colours, density, ripple, text-field colours).
 */

/** Compose Material3 ColorScheme (light defaults): a primary, q onSurface, tint = primary, o0 text-field colours cache. */
final class zv {
    public long a = 0xFF6750A4L;
    public long q = 0xFF1C1B1FL;
    public long tint = 0xFF6750A4L;
    public uc3 o0;
}
/** Compose MaterialTheme values (R8 name); a is the colour scheme. */
class tm1 { public zv a = new zv(); }
/** Compose MaterialTheme values; scheme is the same colour scheme as a. */
class ThemeColors extends tm1 { public zv scheme = a; }
/** Compose MaterialTheme values with typography (the default theme of the stand-in). */
final class ThemeValues extends ThemeColors {
    public static final ThemeValues DEFAULT = new ThemeValues();
    public Typography typography = new Typography();

    /** Compose Material3 Typography (the one style the code reads). */
    public static final class Typography { public TextStyleSpec titleStyle = TextStyleSpec.TITLE; }
}
/** Compose TextStyle: size in sp and weight. */
final class TextStyleSpec {
    public static final TextStyleSpec BODY = new TextStyleSpec(16, false);
    public static final TextStyleSpec TITLE = new TextStyleSpec(22, true);
    public static final TextStyleSpec SECTION = new TextStyleSpec(14, true);
    public static final TextStyleSpec NOTE = new TextStyleSpec(13, false);
    public final float fontSizeSp;
    public final boolean bold;
    public TextStyleSpec(float fontSizeSp, boolean bold) { this.fontSizeSp = fontSizeSp; this.bold = bold; }
}
/** Compose Color: a is the ARGB value (low 32 bits); b Black, c White, f Transparent; b(alpha, color) = copy(alpha). */
final class tv {
    /**
     * These hold ARGB in the low 32 bits, whereas Compose's Color keeps an sRGB colour's ARGB in
     * the high 32 bits of its packed value, so the two longs are not interchangeable.
     */
    public static final long b = 0xFF000000L;
    public static final long c = 0xFFFFFFFFL;
    public static final long f = 0x00000000L;
    public final long a;
    public tv(long a) { this.a = a; }

    public static long b(float alpha, long color) {
        long al = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255) & 0xFF;
        return (al << 24) | (color & 0xFFFFFFL);
    }
}
/** Compose Material3 LocalTheme-like local holding the theme values. */
final class vm1 { public static final CompositionLocal a = new CompositionLocal(ThemeValues.DEFAULT); }
/** The theme local under its first-commit names (one local). */
final class ThemeLocals {
    public static final CompositionLocal COLORS = vm1.a;
    public static final CompositionLocal LOCAL_THEME = vm1.a;
}
/** Compose LocalContentColor. */
final class u10 { public static final CompositionLocal a = new CompositionLocal(new tv(0xFF1C1B1FL)); }
/** Compose Density: z(dp) = px. */
final class na0 {
    public final float density;
    public na0(float density) { this.density = density; }
    public float z(float dp) { return dp * density; }
}
/** Compose LocalDensity (h), from the display metrics. */
final class k00 {
    /**
     * Defaults to the system display density, whereas Compose's LocalDensity has no default and
     * throws when nothing provides it.
     */
    public static final CompositionLocal h = new CompositionLocal(
            (kotlin.jvm.functions.Function0<Object>) () -> new na0(android.content.res.Resources.getSystem().getDisplayMetrics().density), true);

}
/** Compose Material3 RippleConfiguration-like value. */
final class mp2 {}
/** Holder of a ripple configuration (a). */
final class np2 { public final mp2 a = new mp2(); }
/** Compose Indication. */
class lp2 {}
/** Compose Material3 ripple: field a is its configuration local, method a builds the indication. */
final class zo2 {
    public static final dh0 a = new dh0(new np2());
    /**
     * Every argument is ignored and the returned indication draws nothing, unlike Material3's
     * ripple, which draws a bounded or unbounded ripple.
     */
    public static lp2 a(boolean bounded, float radius, oz2 shape, int mask) { return new lp2(); }
}
/** A Compose composition local with no default. */
final class o51 { public static final ny0 a = new ny0(null); }
/** A Compose value only passed through by the stand-in (Shape, BorderStroke, InteractionSource, TextSelectionColors, AnimationSpec). */
class oz2 {}
/** A Compose value only passed through by the stand-in (Shape, BorderStroke, InteractionSource, TextSelectionColors, AnimationSpec). */
class nm {}
/** A Compose value only passed through by the stand-in (Shape, BorderStroke, InteractionSource, TextSelectionColors, AnimationSpec). */
class l51 {}
/** A Compose value only passed through by the stand-in (Shape, BorderStroke, InteractionSource, TextSelectionColors, AnimationSpec). */
class ff3 {}
/** A Compose value only passed through by the stand-in (Shape, BorderStroke, InteractionSource, TextSelectionColors, AnimationSpec). */
class t53 {}
/** Compose MutableInteractionSource. */
class tz1 extends l51 {
    /**
     * emit only appends to this list, whereas Compose's MutableInteractionSource.emit suspends and
     * sends the interaction to a flow that collectors observe.
     */
    public final java.util.List<Object> emitted = new java.util.ArrayList<>();

    /** Records an interaction. */
    public void emit(Object interaction) { emitted.add(interaction); }
}
/** Compose LocalTextSelectionColors. */
final class gf3 { public static final CompositionLocal a = new CompositionLocal(new ff3()); }
/** Compose Material3 MotionSchemeKeyTokens-like holder. */
final class zx1 { public static final zx1 FastEffects = new zx1(); }
/** Compose Material3 TextFieldColors: 42 colours and the selection colours k, in the constructor's order. */
final class uc3 {
    public final long a, b, c, d, e, f, g, h, i, j, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z, A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q;
    public final ff3 k;

    public uc3(long a, long b, long c, long d, long e, long f, long g, long h, long i, long j, ff3 k, long l, long m, long n, long o, long p, long q, long r, long s, long t, long u, long v, long w, long x, long y, long z, long A, long B, long C, long D, long E, long F, long G, long H, long I, long J, long K, long L, long M, long N, long O, long P, long Q) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
        this.J = J;
        this.K = K;
        this.L = L;
        this.M = M;
        this.N = N;
        this.O = O;
        this.P = P;
        this.Q = Q;
    }
}
