/*
 * Minimal Compose node, slot-table and text types; most hold plain fields and run none of the
 * framework's bookkeeping.
 */
package unnamed;

import androidx.compose.runtime.State;
import kotlin.jvm.internal.Ref;

/*
 * Stand-ins for the Compose UI node and text pieces that the bundled copies ChainedNode (DragAndDropNode),
 * AnimatedPlaceholder (changelist RemoveCurrentGroup), ClickableLinkAnnotation, ContextMenuPositionProvider,
 * PositionUpdateAction (popup positioning), ShapeClipLambda (drawWithCache), PlayerEventSink (semantics node),
 * TransitionExitAction and PasswordVisualTransformation use.
 */

/** Compose TraversableNode: nodes of one key are traversed together. */
interface TraversableNode { Object getKey(); }
/** Compose LayoutAwareModifierNode-like node that takes a z index. */
interface SizeAwareNode { void setZIndex(long zIndex); }
/** Compose DragAndDropNode traversal key. */
final class NodeKeys { public static final Object CHAIN_KEY = new Object(); }
/** Compose traverseDescendants: visits descendants depth first; the finder decides to go on, skip or stop. */
final class NodeTraversal {
    public static void visitDescendants(ElementNode node, NodeFinder finder) { visit(node, finder); }

    private static boolean visit(ElementNode node, NodeFinder finder) {
        for (ElementNode child : node.children) {
            int action = child instanceof TraversableNode ? finder.visit((TraversableNode) child) : 0;
            if (action == 2) return false;
            if (action == 0 && !visit(child, finder)) return false;
        }
        return true;
    }
}
/** The descendant search of DragAndDropNode (kind 1): the first node of the same key containing the event position. */
final class NodeFinder {
    final Ref.ObjectRef ref;
    final ChainedNode owner;
    final InputEvent event;
    final byte kind;

    NodeFinder(Ref.ObjectRef ref, ChainedNode owner, InputEvent event, byte kind) {
        this.ref = ref;
        this.owner = owner;
        this.event = event;
        this.kind = kind;
    }

    /** 0 = continue into the node, 1 = skip its subtree, 2 = stop. */
    int visit(TraversableNode node) {
        if (node.getKey() != owner.getKey()) return 0;
        ChainedNode n = (ChainedNode) node;
        if (n.baseNode.attached && CommonHelpers.containsPoint(n, event.position)) {
            ref.element = n;
            return 2;
        }
        return 1;
    }
}
/** Compose changelist Operation: int and object argument counts. */
abstract class l82 {
    public final int ints, objects;
    l82(int ints, int objects, int mask) { this.ints = ints; this.objects = objects; }
    public abstract void a(lu applier, qf context, v23 writer, bn2 rememberManager, m82 args);
}
/** Compose Applier. */
class lu {}
/** Compose OperationContext. */
class qf {}
/** Compose OperationArgContainer. */
class m82 {}
/** Compose RememberManager: records the values forgotten. */
class bn2 {
    public final java.util.ArrayList<Object> forgotten = new java.util.ArrayList<>();
    /**
     * Only records the value, whereas Compose's RememberManager goes on to call onForgotten on
     * RememberObserver values.
     */
    public void forget(Object value) { forgotten.add(value); }
}
/** Compose SlotWriter: groups of slot values; t is the current group. */
class v23 {
    public final java.util.ArrayList<java.util.ArrayList<Object>> groups = new java.util.ArrayList<>();
    public int t;

    /** forAllData(group): hands every slot value of the group to the action. */
    public void m(int group, d80 action) { for (Object v : groups.get(group)) action.accept(v); }

    /** removeGroup: drops the current group. */
    public void I() { groups.remove(t); }
}
/** The slot visitor of RemoveCurrentGroup (kind 10): forgets each remembered value. */
final class d80 {
    final bn2 rememberManager;
    final byte kind;
    d80(bn2 rememberManager, byte kind) { this.rememberManager = rememberManager; this.kind = kind; }
    void accept(Object value) { rememberManager.forget(value); }
}
/** Compose LinkAnnotation. */
abstract class yh1 { public abstract ye3 a(); }
/** Compose SpanStyle (a colour). */
final class ye3 {
    public final long color;
    ye3(long color) { this.color = color; }
    /**
     * Equality looks only at the colour, while a Compose SpanStyle also compares font, decoration,
     * shadow and its other style fields.
     */
    @Override public boolean equals(Object o) { return o instanceof ye3 && ((ye3) o).color == color; }
    @Override public int hashCode() { return Long.hashCode(color); }
}
/** Compose LayoutCoordinates (offsets packed as float bits, x high). */
interface LayoutCoords {
    boolean isAttached();
    long localToRoot(long local);
    long rootToLocal(long root);
    long positionInWindow();
}
/** Compose text ContextMenuState: the anchor's coordinates. */
final class ContextMenuState {
    public final State anchorCoordinates;
    ContextMenuState(State anchorCoordinates) { this.anchorCoordinates = anchorCoordinates; }
}
/** Compose ContextMenuPopupPositionProvider-like contract. */
interface ContextMenuAnchor {
    PopupPositioner getPositionProvider();
    long calculatePosition(LayoutCoords coordinates);
    RectValue calculateContextMenuOffset(LayoutCoords coordinates);
}
/** Compose PopupPositionProvider for a context menu: the state whose anchor it follows. */
final class PopupPositioner {
    public final ContextMenuState state;
    PopupPositioner(ContextMenuState state) { this.state = state; }
}
final class AnchorProviders {
    public static PopupPositioner forState(ContextMenuState state) { return new PopupPositioner(state); }
}
/** Compose error reporting: throwIllegalStateException. */
final class ErrorLog { public static void report(String message) { throw new IllegalStateException(message); } }
/** Compose Rect. */
final class RectValue {
    public final float left, top, right, bottom;

    RectValue(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
final class RectValues {

    /** Rect(offset, size), both packed as float bits. */
    public static RectValue fromOffsetSize(long offset, long size) {
        float x = PackedSize.widthOf(offset), y = PackedSize.heightOf(offset);
        return new RectValue(x, y, x + PackedSize.widthOf(size), y + PackedSize.heightOf(size));
    }
}
/** Compose IntRect; a() = size packed as ints (width high). */
final class c51 {
    public final int left, top, right, bottom;

    c51(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public long a() { return ((long) (right - left) << 32) | ((bottom - top) & 0xFFFFFFFFL); }
}
/** Compose PopupPositionProvider: position(anchor bounds, window size, direction, popup size) as packed ints. */
interface ai2 { long a(long windowSize, long popupSize, c51 anchor, LayoutDir direction); }
/** Compose PopupLayout: its position provider (A) and layout direction (B). */
final class xh2 {
    public ai2 A;
    public LayoutDir B = LayoutDir.Ltr;
}
/** Compose CacheDrawScope: params.getSize() and onDrawWithContent-like onDraw. */
final class DrawCacheScope {
    public final Params params;
    public Object drawResult;
    DrawCacheScope(long size) { params = new Params(size); }
    /**
     * Stores the element itself as the result, and nothing is drawn.
     */
    public Object onDraw(Object element) { drawResult = element; return element; }

    static final class Params {
        final long size;
        Params(long size) { this.size = size; }
        public long getSize() { return size; }
    }

    /** A rounded outline of the given size and corner radius. */
    static final class RoundOutline {
        public final long size;
        public final float radius;
        RoundOutline(long size, float radius) { this.size = size; this.radius = radius; }
    }
}
/** A draw step that fills the shape's outline with the colour, optionally clipping. */
final class OutlineDrawElement {
    public final Callback0 shape;
    public final boolean clip;
    public final Object outline;
    public final ColorSource color;

    OutlineDrawElement(Callback0 shape, boolean clip, Object outline, ColorSource color) {
        this.shape = shape;
        this.clip = clip;
        this.outline = outline;
        this.color = color;
    }
}
/** Compose ColorFilter/brush source: a colour and a blend mode. */
final class ColorSource {
    public final long color;
    public final int mode;
    ColorSource(long color, int mode) { this.color = color; this.mode = mode; }
}
/** Compose DelegatableNode. */
interface aa0 {}
/** Compose SemanticsPropertyReceiver: a(key, value) sets a property. */
interface lw2 { void a(Object key, Object value); }
/** Compose Transition: its current state and target state. */
final class TransitionData {
    public Object current;
    public final State targetState;
    TransitionData(Object current, State targetState) { this.current = current; this.targetState = targetState; }
    public Object currentState() { return current; }
}
/** Compose EnterExitState. */
enum ExitPhase { PreEnter, Visible, PostExit }
/** Compose AnnotatedString. */
final class AnnotatedText {
    /**
     * Only the plain text is kept; the span, paragraph and link annotations of a Compose
     * AnnotatedString have no place here.
     */
    public final String text;
    AnnotatedText(String text) { this.text = text; }
}
/** Compose TransformedText: the shown text and its offset mapping. */
final class TransformedTextResult {
    public final AnnotatedText text;
    public final OffsetMapping offsetMapping;

    TransformedTextResult(AnnotatedText text, Object offsetMapping) {
        this.text = text;
        // An argument that is not an OffsetMapping fails here with ClassCastException, where
        // Compose's constructor is typed.
        this.offsetMapping = (OffsetMapping) offsetMapping;
    }
}
/** Compose OffsetMapping. */
interface OffsetMapping {
    int originalToTransformed(int offset);
    int transformedToOriginal(int offset);
}
final class OffsetMappings {
    public static final OffsetMapping IDENTITY = new OffsetMapping() {
        public int originalToTransformed(int offset) { return offset; }
        public int transformedToOriginal(int offset) { return offset; }
    };

}
/** Compose VisualTransformation. */
interface TextTransform {
    TransformedTextResult visualTransform(AnnotatedText text);
}
