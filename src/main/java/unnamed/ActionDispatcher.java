/*
 * Runs one of many small callbacks through the single invoke(scope) entry, chosen by the byte
 * stored at construction. Most branches act on the scope for their side effects and return Unit.
 * Seven return data: kinds 2 and 11 return a field, 6 and 7 a filled qz1, 10 a range string, 16 a
 * new m32, and 22 an n8 or null. The kind is the only state an instance keeps between calls.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One Function1 whose behaviour is picked by kind. Each kind casts scope to its own type, so passing the
 * wrong type throws ClassCastException. Any kind outside 0–28 falls into the default branch.
 */
public final class ActionDispatcher implements Function1 {

    /**
     * Set once and never changed, so every call on one instance takes the same branch.
     */
    public final byte kind;

    /**
     * Fixes kind at 13, whose branch calls c(1.0f) on an lo2 scope.
     */
    public ActionDispatcher(Function0 trigger) {
        this.kind = 13;
    }

    public ActionDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (kind) {
            // Kinds 0, 1, 5, 12, 15 and 20 only cast or unbox the argument and return Unit, so
            // their one effect is that type check.
            case 0: {
                h11 info = (h11) scope;
                return Unit.INSTANCE;
            }
            case 1: {
                lw2 semanticsScope = (lw2) scope;
                return Unit.INSTANCE;
            }
            case 2: {
                gk1 info = (gk1) scope;
                // getClass makes a null scope fail with NullPointerException before field a is
                // returned.
                info.getClass();
                return info.a;
            }
            case 3: {
                fd2 phase = (fd2) scope;
                if (phase.B()) {
                    el1 outerCoordinator = phase.k;
                    // Nothing happens when B() is false or the coordinator's x flag is already
                    // set.
                    if (!outerCoordinator.x) {
                        Function1 block = phase.j.e();
                        // There are three outcomes. When j.c() is non-null, only N0 runs. When e()
                        // gave no block, q, r and p are cleared before N0. Otherwise q and r are
                        // cleared, u0 runs with 0x7fffffff in both 32-bit halves of its second
                        // argument, and block goes into p only after u0 returns.
                        if (phase.j.c() != null) {
                            outerCoordinator.N0();
                        } else if (block == null) {
                            outerCoordinator.q = null;
                            outerCoordinator.r = null;
                            outerCoordinator.p = null;
                            outerCoordinator.N0();
                        } else {
                            outerCoordinator.q = null;
                            outerCoordinator.r = null;
                            outerCoordinator.u0(phase, 0x7fffffff7fffffffL, 0L);
                            outerCoordinator.p = block;
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                fd2 phase = (fd2) scope;
                if (phase.B()) {
                    qy0 ref = phase.l;
                    if (ref != null) {
                        el1 outerCoordinator = phase.k;
                        l02 placementScope = null;
                        k02 composedModifier = outerCoordinator.A;
                        if (composedModifier != null) {
                            // g(ref) is asked only when A is set, and a null A or a null result
                            // leaves everything untouched. With a result, the oj scheduler, if
                            // present, gets c(ref) first, then L0 and b() run on that result in
                            // this order.
                            placementScope = (l02) composedModifier.g(ref);
                        }
                        l02 uninitialized = placementScope;
                        if (uninitialized != null) {
                            oj scheduler = outerCoordinator.z;
                            if (scheduler != null) {
                                scheduler.c(ref);
                            }
                            outerCoordinator.L0(uninitialized);
                            uninitialized.b();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 5: {
                long shadow = ((Long) scope).longValue();
                return Unit.INSTANCE;
            }
            case 6: {
                uv1 meta = (uv1) scope;
                long bounds = meta.a.a();
                // Widths are the high 32 bits of each packed long: bounds from meta.a.a(), then
                // meta.b and meta.c.
                int w = (int) (bounds >> 32);
                LayoutDir direction = meta.d;
                int boundsW = (int) (meta.b >> 32);
                int reqW = (int) (meta.c >> 32);
                // The cover decoder depends on whether w is below half the width in meta.b. With
                // boundsW 1000 the cutoff is 500, so w 300 picks tv1.c and w 500 picks tv1.d.
                // Integer division makes boundsW 7 cut at 3.
                as3 cover = w < boundsW / 2 ? tv1.c : tv1.d;
                List decoders = CollectionsKt.listOf(new rv1[]{
                        tv1.a, tv1.b, cover
                });
                c51 src = meta.a;
                long size = meta.b;
                // The qz1 is sized to the three decoders and filled in list order a, b, cover,
                // each fed the same source, size, reqW and direction.
                qz1 builder = new qz1(decoders.size());
                int i = 0;
                int n = decoders.size();
                while (i < n) {
                    rv1 decoder = (rv1) decoders.get(i);
                    builder.a(decoder.a(src, size, reqW, direction));
                    i++;
                }
                return builder;
            }
            case 7: {
                uv1 meta = (uv1) scope;
                long bounds = meta.a.a();
                // Case 7 reads the low 32 bits instead: masking with 4294967295L keeps them before
                // the int cast.
                int h = (int) (4294967295L & bounds);
                long size = meta.b;
                int reqH = (int) (4294967295L & size);
                int reqW = (int) (4294967295L & meta.c);
                // Height h is compared with half of reqH from meta.b. With reqH 800 the cutoff is
                // 400, so h 399 picks tv1.h and h 400 picks tv1.i. Unlike case 6, no direction is
                // passed to the four decoders.
                bs3 cover = h < reqH / 2 ? tv1.h : tv1.i;
                List decoders = CollectionsKt.listOf(new sv1[]{
                        tv1.e, tv1.f, tv1.g, cover
                });
                c51 src = meta.a;
                qz1 builder = new qz1(decoders.size());
                int i = 0;
                int n = decoders.size();
                while (i < n) {
                    sv1 decoder = (sv1) decoders.get(i);
                    builder.a(decoder.a(src, size, reqW));
                    i++;
                }
                return builder;
            }
            case 8: {
                lw2 clear = (lw2) scope;
                jw2.h(clear);
                return Unit.INSTANCE;
            }
            case 9: {
                lw2 clear = (lw2) scope;
                y91[] keys = jw2.a;
                clear.a(iw2.y, Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 10: {
                ha2 range = (ha2) scope;
                // Formats a half-open range, so b 2 and c 5 give "[2, 5)".
                return "[" + range.b + ", " + range.c + ")";
            }
            case 11: {
                cu2 translation = (cu2) scope;
                return translation.a;
            }
            case 12: {
                lw2 clear = (lw2) scope;
                return Unit.INSTANCE;
            }
            case 13: {
                lo2 painter = (lo2) scope;
                painter.c(1.0f);
                return Unit.INSTANCE;
            }
            case 14: {
                lw2 clear = (lw2) scope;
                jw2.f(clear, 4);
                return Unit.INSTANCE;
            }
            case 15: {
                lw2 clear = (lw2) scope;
                return Unit.INSTANCE;
            }
            case 16: {
                n32 source = (n32) scope;
                return new m32(source);
            }
            case 17: {
                f42 scope2 = (f42) scope;
                Function0 snack = scope2.a;
                // Runs the optional callback a when present; Unit comes back either way.
                if (snack != null) {
                    snack.invoke();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 18: {
                m42 owner = (m42) scope;
                // D is read before the try so the handler holds it when B() or A1(true) throws;
                // any Throwable is handed to its b0.
                rb1 measuring = owner.D;
                try {
                    if (((m42) scope).B()) {
                        m42 self = (m42) scope;
                        self.A1(true);
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                } catch (Throwable throwable) {
                    measuring.b0(throwable);
                    throw null;
                }
            }

            case 19: {
                m42 layout = (m42) scope;
                o92 callback = layout.c0;
                // A non-null c0 must be an rv0, or the cast throws ClassCastException; a null c0
                // is skipped.
                if (callback != null) {
                    rv0 cb = (rv0) callback;
                    cb.c();
                }
                return Unit.INSTANCE;
            }

            case 20: {
                long seek = ((Long) scope).longValue();
                return Unit.INSTANCE;
            }
            case 21: {
                y52 phase = (y52) scope;
                if (phase.B()) {
                    phase.j.O();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 22: {
                e00 draw = (e00) scope;
                int i = k9.a;
                // Reads three values from draw through F with the m7.b, k00.h and k92.a keys. It
                // returns null when the i92 is absent, else an n8 built from the context, the
                // direction and the i92's a and b.
                Context context = (Context) draw.F(m7.b);
                na0 layoutDirection = (na0) draw.F(k00.h);
                i92 params = (i92) draw.F(k92.a);
                return params != null ? new n8(context, layoutDirection, params.a, params.b) : null;
            }
            case 23: {
                rb1 owner = (rb1) scope;
                boolean forced = false;
                int mask = 7;
                // Kinds 23 to 28 and the default act on an rb1 only while K() is true. Kind 23
                // calls static W and 24 calls static Y, each with false and 7. Kind 25 calls I(),
                // 26 and 27 both call X(false), and 28 and the default both call V(false).
                if (owner.K()) {
                    rb1.W(owner, forced, mask);
                }
                return Unit.INSTANCE;
            }

            case 24: {
                rb1 owner = (rb1) scope;
                boolean forced = false;
                int mask = 7;
                if (owner.K()) {
                    rb1.Y(owner, forced, mask);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                rb1 owner = (rb1) scope;
                if (owner.K()) {
                    owner.I();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                rb1 owner = (rb1) scope;
                boolean forced = false;
                if (owner.K()) {
                    owner.X(forced);
                }
                return Unit.INSTANCE;
            }
            case 27: {
                rb1 owner = (rb1) scope;
                boolean forced = false;
                if (owner.K()) {
                    owner.X(forced);
                }
                return Unit.INSTANCE;
            }
            case 28: {
                rb1 owner = (rb1) scope;
                boolean forced = false;
                if (owner.K()) {
                    owner.V(forced);
                }
                return Unit.INSTANCE;
            }
            default: {
                rb1 owner = (rb1) scope;
                boolean forced = false;
                if (owner.K()) {
                    owner.V(forced);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
