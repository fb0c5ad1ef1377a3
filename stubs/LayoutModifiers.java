package unnamed;

import java.util.Map;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/*
 * Stand-ins for the Compose UI layout-modifier machinery that the bundled copies (OffsetModifier = PaddingNode,
 * OffsetKey = an align element, IdentityModifierElement, PointerInputElement) extend or call. Constraints are
 * packed as four 16-bit fields (minW, maxW, minH, maxH; 0xFFFF = unbounded) by k10.
 */

/** Compose MinimumInteractiveModifierNode-like node of the identity element. */
final class c83 extends ElementNode {}
/** Compose ModifierNodeElement whose create/update are createState/updateState. */
abstract class StateKey extends NodeElement {
    public abstract StateValue createState();
    public abstract void updateState(StateValue state);
    @Override public ElementNode create() { return createState(); }
    @Override public void update(ElementNode node) { updateState((StateValue) node); }
}
/** Compose Modifier.Node created by a StateKey. */
class StateValue extends ElementNode {}
/** Compose BiasAlignment.Horizontal: -1 start, 0 centre, 1 end. */
final class OffsetValue {
    public final float value;
    OffsetValue(float value) { this.value = value; }

    @Override
    public boolean equals(Object o) {
        return o instanceof OffsetValue && Float.compare(((OffsetValue) o).value, value) == 0;
    }

    @Override public int hashCode() { return Float.hashCode(value); }
}
/** The node of the align element: takes the full available width and places the child by the bias. */
final class OffsetState extends StateValue implements jb1 {
    public OffsetValue offset;

    @Override
    public hn1 e(in1 scope, bn1 measurable, long constraints) {
        dd2 child = measurable.e(k10.of(0, k10.maxWidth(constraints), k10.minHeight(constraints), k10.maxHeight(constraints)));
        int width = k10.maxWidth(constraints) == Integer.MAX_VALUE ? child.j : k10.maxWidth(constraints);
        int height = k10.f(child.k, constraints);
        // Layout direction is ignored here. Compose's BiasAlignment.Horizontal mirrors the bias in
        // right-to-left layouts.
        int x = Math.round((width - child.j) / 2f * (1 + offset.value));
        return scope.q0(width, height, MapsKt.emptyMap(), (Function1) p -> {
            ((PlacementScope) p).place(child, x, 0);
            return Unit.INSTANCE;
        });
    }
}
/** Compose LayoutModifierNode: measure(scope, measurable, constraints). */
interface jb1 { hn1 e(in1 scope, bn1 measurable, long constraints); }
/** Compose MeasureScope: T = roundToPx(dp), q0 = layout(width, height, alignmentLines, placementBlock). */
class in1 {
    public final float density;
    in1(float density) { this.density = density; }
    public int T(float dp) { return Math.round(dp * density); }

    public hn1 q0(int width, int height, Map lines, Object placementBlock) {
        return new hn1(width, height, lines, placementBlock, density);
    }
}
/** Compose Measurable: e = measure(constraints). */
interface bn1 { dd2 e(long constraints); }
/** Compose Placeable: j width, k height; x, y where it was placed. */
class dd2 {
    public int j, k;
    public int x, y;
    dd2(int width, int height) { j = width; k = height; }
}
/** Compose MeasureResult: size, alignment lines and the placement block. */
class hn1 {
    public final int width, height;
    public final Map lines;
    final Object placementBlock;
    final float density;

    hn1(int width, int height, Map lines, Object placementBlock, float density) {
        this.width = width;
        this.height = height;
        this.lines = lines;
        this.placementBlock = placementBlock;
        this.density = density;
    }

    /** Runs the placement block. */
    public void placeChildren() { Lambdas.call1(placementBlock, new PlacementScope(density)); }
}
/** Compose Placeable.PlacementScope (also a Density). */
class PlacementScope extends in1 {
    PlacementScope(float density) { super(density); }
    public void place(dd2 placeable, int x, int y) { placeable.x = x; placeable.y = y; }
}
/** The placement block of the padding node: places the child at the start/top padding (kind 25). */
final class PlacementLambda implements Function1 {
    final OffsetModifier owner;
    final dd2 placeable;
    final byte kind;

    PlacementLambda(OffsetModifier owner, dd2 placeable, byte kind) {
        this.owner = owner;
        this.placeable = placeable;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        PlacementScope s = (PlacementScope) scope;
        s.place(placeable, s.T(owner.start), s.T(owner.top));
        return Unit.INSTANCE;
    }
}
/** Compose Constraints helpers: i = offset(horizontal, vertical), g = constrainWidth, f = constrainHeight. */
final class k10 {
    static final int INF = 0xFFFF;

    public static long of(int minW, int maxW, int minH, int maxH) {
        return ((long) f16(minW) << 48) | ((long) f16(maxW) << 32) | ((long) f16(minH) << 16) | f16(maxH);
    }

    /**
     * Any size from 65535 up becomes unbounded, and negative sizes become 0. Compose's Constraints
     * instead rejects negative sizes and sizes it cannot encode.
     */
    private static int f16(int v) { return v == Integer.MAX_VALUE || v >= INF ? INF : Math.max(0, v); }

    private static int get(long c, int shift) {
        int v = (int) ((c >>> shift) & 0xFFFF);
        return v == INF ? Integer.MAX_VALUE : v;
    }

    public static int minWidth(long c) { return get(c, 48); }
    public static int maxWidth(long c) { return get(c, 32); }
    public static int minHeight(long c) { return get(c, 16); }
    public static int maxHeight(long c) { return get(c, 0); }

    public static long i(int horizontal, int vertical, long c) {
        int minW = Math.max(0, minWidth(c) + horizontal);
        int maxW = maxWidth(c) == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.max(minW, maxWidth(c) + horizontal);
        int minH = Math.max(0, minHeight(c) + vertical);
        int maxH = maxHeight(c) == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.max(minH, maxHeight(c) + vertical);
        return of(minW, maxW, minH, maxH);
    }

    public static int g(int width, long c) { return Math.max(minWidth(c), Math.min(maxWidth(c), width)); }
    public static int f(int height, long c) { return Math.max(minHeight(c), Math.min(maxHeight(c), height)); }
}
/** Compose PointerInputEventHandler (the suspend gesture block). */
interface PointerInputEventHandler {}
/** Compose SuspendingPointerInputModifierNode: keys, handler, and a reset count. */
final class PointerHandlerNode extends ElementNode {
    public Object key1, key2;
    public PointerInputEventHandler handler;
    /**
     * Resets are only counted, and nothing is cancelled. Compose's resetPointerInputHandler
     * cancels the running gesture coroutine.
     */
    public int resets;

    PointerHandlerNode(Object key1, Object key2, PointerInputEventHandler handler) {
        this.key1 = key1;
        this.key2 = key2;
        this.handler = handler;
    }

    /** Cancels the running gesture block so the next event restarts it. */
    public void resetHandler() { resets++; }
}
