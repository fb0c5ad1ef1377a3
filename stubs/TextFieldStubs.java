package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/*
 * Stand-ins for the Material3 text-field container pieces, the androidx.window size pieces and the animation /
 * policy interfaces that PlayerComponents' library kinds implement or build (compile and plain behaviour only).
 */

/** Material3 ColorSchemeKeyTokens: a colour role. */
final class aw {
    final long color;
    aw(long color) { this.color = color; }
}
/** Material3 ColorScheme.fromToken. */
final class bw { public static long d(zv scheme, aw token) { return token.color; } }
/** R8 leftovers constructed by PlayerComponents (no members used). */
final class ku2 { ku2(byte kind) {} }
final class iu1 { iu1(byte kind) {} }
final class vk3 {}
final class bu3 {}
/** Material3 text-field interaction holder. */
final class u02 {
    final l51 source;
    u02(l51 source) { this.source = source; }
}
/** Material3 container effect (w73 base, z82 the animated one, v73.a none). */
class w73 {}
final class z82 extends w73 { z82(oz2 shape, uc3 colors, boolean focused, float alpha, t53 spec, float elevation) {} }
final class v73 { public static final w73 a = new w73(); }
/** Material3 container node element and the following element (kept, ignored by the renderer). */
final class z73 extends ModifierBase { z73(u02 holder, w73 effect) {} }
final class a83 { public static final Modifier a = Mods.other(null, "textFieldContainer", null); }
/** Material3 TextFieldDecorator state. */
final class hd3 {}
/** A slot wrapper (kind 4: the overline) that composes the wrapped slot. */
final class bp implements Function2 {
    final Function2 inner;
    final byte kind;
    bp(Function2 inner, byte kind) { this.inner = inner; this.kind = kind; }
    @Override public Object invoke(Object composer, Object changed) { return inner.invoke(composer, 0); }
}
/** The decoration box size of a drawable (dp). */
final class h20 { public static final float e = 48f; }
/** androidx.window WindowMetrics: bounds and density. */
final class wt3 {
    public final Rect bounds;
    public final float density;
    wt3(fn bounds, float density) { this(bounds.rect, density); }
    wt3(Rect bounds, float density) { this.bounds = bounds; this.density = density; }
}
/** androidx.window Bounds. */
final class fn {
    final Rect rect;
    fn(Rect rect) { this.rect = rect; }
}
/** androidx.window WindowMetricsCalculator holder (only null-checked). */
final class hn { public static final hn a = new hn(); }
/** androidx.window BoundsHelper: the activity's window bounds. */
final class gn {
    private static final gn INSTANCE = new gn();
    public static gn a() { return INSTANCE; }

    public Rect c(Activity activity) {
        Rect r = new Rect();
        // This is the decor view's visible display frame, which leaves out the areas covered by
        // system bars, whereas androidx.window reports the whole window bounds.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r;
    }
}
/** androidx.window DensityCompatHelper: e(context) = display density. */
class oa0 { public float e(Context context) { return context.getResources().getDisplayMetrics().density; } }
/** Compose SnapshotMutationPolicy. */
interface i30 { boolean equivalent(Object a, Object b); }
/** androidx.window WindowMetricsCalculator. */
interface u43 {
    wt3 computeActivityWindowSize(Activity activity, oa0 provider);
    wt3 computeWindowSize(Context context, oa0 provider);
}
/** Compose FloatAnimationSpec-like contract. */
interface v83 {
    long convertFloatToLong(float value);
    float getZeroFloat();
    float computeFloat(float a, float b);
    float scaleFloatByLong(float a, long b);
    float interpolateFloat(float a, float b, long c);
}
/** A clear-items contract. */
interface au3 { void clearItems(u83 items); }
/** Something that can be cleared. */
interface u83 { void clear(); }
/** A never-equal policy contract. */
interface sr0 { boolean neverEqual(Object a, Object b); }
/** androidx.activity BackEventCompat: progress c. */
final class ij {
    public final float c;
    ij(float c) { this.c = c; }
}
/** Compose Animatable: e(continuation, value) = snapTo(value). */
final class vc {
    public Object value;
    public Object e(Object continuation, Float target) { value = target; return Unit.INSTANCE; }
}
/** Predictive-back easing holder. */
final class jj {
    /**
     * This is a plain cubic ease-out, 1 - (1 - f)³, so 0.5 gives 0.875; Material3's
     * predictive-back easing is a cubic Bézier curve instead.
     */
    public static final Easing a = new Easing();

    /** Material3 PredictiveBack easing (a cubic ease-out). */
    static final class Easing { public float c(float fraction) { float f = 1 - fraction; return 1 - f * f * f; } }
}
/** androidx.activity OnBackPressedCallback: enabled a, change listener c. */
class o62 {
    public boolean a;
    public Function0 c;
}
final class yl1 extends o62 {}
/** A holder whose l takes a float (h). */
final class qx1 {
    public final Target l = new Target();

    static final class Target {
        public float value;
        public void h(float v) { value = v; }
    }
}
