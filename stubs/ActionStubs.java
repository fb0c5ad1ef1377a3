/*
 * Plain holders and callbacks whose public fields are set and read directly; their methods mostly
 * record what happened, counting updates, invalidations or calls, or storing the placed scope. The
 * popup candidates in tv1 compute positions from three inputs: the anchor bounds, the window size
 * (width in the high 32 bits, height in the low 32) and the popup size. They mirror start and end
 * for right-to-left layouts.
 */
package unnamed;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/*
 * Stand-ins for the Compose UI internals that the merged lambdas of the bundled copy ActionDispatcher touch
 * (layout-coordinator callbacks, popup alignment lists, semantics setters, composition locals). Each has only the
 * members ActionDispatcher reads or calls.
 */

/** Compose HitTestResult-like info (unused). */
final class h11 {}
/** A holder whose a is returned as is. */
final class gk1 { public Object a; }
/** Compose OwnerScope of a layout modifier node: B() = isValidOwnerScope; k its coordinator; l its layer. */
final class fd2 {
    public el1 k;
    public qy0 l;
    public final Layer j = new Layer();
    boolean valid = true;
    public boolean B() { return valid; }

    /** The layer-block holder: e() the block, c() an explicit layer. */
    static final class Layer {
        Function1 block;
        Object explicitLayer;
        public Function1 e() { return block; }
        public Object c() { return explicitLayer; }
    }
}
/** Compose NodeCoordinator: released flag x, layer fields q, r, p, update calls. */
final class el1 {
    public boolean x;
    public Object q, r;
    public Function1 p;
    public k02 A;
    public oj z;
    public int updates;
    public l02 placed;
    public void N0() { updates++; }
    public void u0(fd2 scope, long size, long offset) { updates++; }
    public void L0(l02 scope) { placed = scope; }
}
/** Compose layer factory: g(layer) gives a placement scope. */
interface k02 { Object g(qy0 layer); }
/** Compose placement scope with b() = run the placement. */
interface l02 { void b(); }
/** Compose snapshot observer: c(layer) = observe. */
interface oj { void c(qy0 layer); }
/** Compose GraphicsLayer. */
final class qy0 {}
/** Compose popup alignment input: anchor bounds a, window size b, popup size c, layout direction d. */
final class uv1 {
    public c51 a;
    public long b;
    public long c;
    public LayoutDir d;
}
/** Compose horizontal popup alignment candidate. */
interface rv1 { int a(c51 anchor, long windowSize, int popupWidth, LayoutDir direction); }
/** Compose vertical popup alignment candidate. */
interface sv1 { int a(c51 anchor, long windowSize, int popupHeight); }
/** A horizontal candidate: kind 0 start-aligned, 1 end-aligned, 2 left edge, 3 right edge. */
final class as3 implements rv1 {
    final int kind;
    as3(int kind) { this.kind = kind; }

    public int a(c51 anchor, long windowSize, int popupWidth, LayoutDir direction) {
        boolean ltr = direction != LayoutDir.Rtl;
        switch (kind) {
            case 0: return ltr ? anchor.left : anchor.right - popupWidth;
            case 1: return ltr ? anchor.right - popupWidth : anchor.left;
            case 2: return 0;
            default: return (int) (windowSize >> 32) - popupWidth;
        }
    }
}
/** A vertical candidate: kind 0 below, 1 above, 2 centred, 3 top edge, 4 bottom edge. */
final class bs3 implements sv1 {
    final int kind;
    bs3(int kind) { this.kind = kind; }

    public int a(c51 anchor, long windowSize, int popupHeight) {
        switch (kind) {
            case 0: return anchor.bottom;
            case 1: return anchor.top - popupHeight;
            case 2: return (anchor.top + anchor.bottom - popupHeight) / 2;
            case 3: return 0;
            default: return (int) windowSize - popupHeight;
        }
    }
}
/** The popup alignment candidates. */
final class tv1 {
    public static final rv1 a = new as3(0), b = new as3(1);
    public static final as3 c = new as3(2), d = new as3(3);
    public static final sv1 e = new bs3(0), f = new bs3(1), g = new bs3(2);
    public static final bs3 h = new bs3(3), i = new bs3(4);
}
/** An int list builder (MutableIntList). */
final class qz1 {
    public final int[] values;
    public int size;
    qz1(int capacity) { values = new int[capacity]; }
    /**
     * The array never grows, so adding a value past the capacity throws
     * ArrayIndexOutOfBoundsException, unlike androidx.collection's MutableIntList, which grows.
     */
    public void a(int value) { values[size++] = value; }
}
/** Compose SemanticsProperties keys used by the setters below. */
final class iw2 { public static final Object y = "InvisibleToUser"; }
/** Compose semantics setters: h = disabled, f(role) = role. */
final class jw2 {
    public static final y91[] a = new y91[0];
    public static void h(lw2 receiver) { receiver.a("Disabled", Unit.INSTANCE); }
    public static void f(lw2 receiver, int role) { receiver.a("Role", role); }
}
/** A KProperty element type. */
final class y91 {}
/** An int range (start b, end c). */
final class ha2 { public int b, c; }
/** A holder whose a is returned. */
final class cu2 { public Object a; }
/** Compose GraphicsLayerScope-like receiver: c(alpha). */
final class lo2 {
    public float alpha;
    public void c(float alpha) { this.alpha = alpha; }
}
/** Compose interaction source value and its wrapper. */
final class n32 {}
final class m32 {
    public final n32 source;
    m32(n32 source) { this.source = source; }
}
/** Compose LayoutModifierNodeCoordinator owner: D its node, B() valid, A1 invalidate, c0 callback. */
final class m42 {
    public rb1 D;
    public o92 c0;
    boolean valid = true;
    public boolean invalidated;
    public boolean B() { return valid; }
    public void A1(boolean forced) { invalidated = true; }
}
/** A node callback. */
class o92 {}
final class rv0 extends o92 {
    public int calls;
    public void c() { calls++; }
}
/** A node scope: B() valid; j.O() = invalidate. */
final class y52 {
    public final Target j = new Target();
    public boolean B() { return true; }

    static final class Target {
        public int invalidations;
        public void O() { invalidations++; }
    }
}
/** Compose CompositionLocalConsumerModifierNode: F(local) reads a local. */
final class e00 { public Object F(Object local) { return ((CompositionLocal) local).current(); } }
final class k9 { public static int a; }
/** Compose LocalContext (nothing provided). */
final class m7 { public static final CompositionLocal b = new CompositionLocal(null); }
/** Compose LocalOverscrollConfiguration (nothing provided). */
final class k92 { public static final CompositionLocal a = new CompositionLocal(null); }
/** Compose OverscrollConfiguration: glow colour a, drawPadding b. */
final class i92 {
    public long a;
    public Object b;
}
/** Compose AndroidEdgeEffectOverscrollEffect. */
final class n8 {
    final Context context;
    n8(Context context, na0 density, long glowColor, Object padding) { this.context = context; }
}

/** The scope of ActionDispatcher kind 17: a, when set, is run. */
final class f42 {
    Function0 a;
}
