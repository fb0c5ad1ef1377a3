/*
 * Layout nodes and setters that write straight onto LayoutTreeNode fields with no change tracking.
 */
package unnamed;

/*
 * Stand-ins for Compose UI ComposeUiNode (node factory, node setters, Updater.set) under the first commit's names.
 */

/** The Compose UI LayoutNode under its R8 name; the node factory creates these. */
class rb1 extends LayoutTreeNode {
    public static final NodeFactory b0 = LayoutTreeNode.FACTORY;

    /** Rethrows a failure of a measure or layout block. */
    public void b0(Throwable t) { rb1.<RuntimeException>sneaky(t); }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneaky(Throwable t) throws E { throw (E) t; }

    /** isAttached: a node of the stand-in is always attached. */
    public boolean K() { return true; }

    /** invalidateLayers: nothing cached to drop. */
    public void I() {}

    /** requestRemeasure: a new render pass. */
    public void X(boolean forced) { Recomposer.requestRender(); }

    /** requestRelayout. */
    public void V(boolean forced) { X(forced); }
    /**
     * Both ignore the mask and forward to X, so a relayout or a remeasure starts a full render
     * pass instead of marking one node.
     */
    public static void W(rb1 node, boolean forced, int mask) { node.X(forced); }
    public static void Y(rb1 node, boolean forced, int mask) { node.X(forced); }
}
/** Compose ComposeUiNode.Constructor: creates a layout node. */
interface NodeFactory extends kotlin.jvm.functions.Function0<Object> {}
/** Compose ComposeUiNode.SetMeasurePolicy / SetResolvedCompositionLocals / SetCompositeKeyHash / SetModifier. */
final class NodeSetter implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    final int kind;
    NodeSetter(int kind) { this.kind = kind; }

    public void apply(LayoutTreeNode n, Object v) {
        switch (kind) {
            case 0:
                n.measurePolicy = v;
                // role is a stub-only tag: a ColumnMeasurePolicy gives column, a RowMeasurePolicy
                // gives row, and anything else, null included, gives box.
                n.role = v instanceof ColumnMeasurePolicy ? "column" : v instanceof RowMeasurePolicy ? "row" : "box";
                break;
            case 1:
                n.locals = (LocalValueMap) v;
                break;
            case 2:
                n.keyHash = (Integer) v;
                break;
            default:
                n.modifier = (Modifier) v;
        }
    }

    @Override public Object invoke(Object n, Object v) { apply((LayoutTreeNode) n, v); return kotlin.Unit.INSTANCE; }
}
/** Compose ComposeUiNode.Companion: the node setters and the Box/Column defaults. */
final class UiNodeDefaults {
    public static final UiNodeDefaults INSTANCE = new UiNodeDefaults();
    public static final NodeSetter SET_POLICY = new NodeSetter(0);
    public static final NodeSetter SET_LOCALS = new NodeSetter(1);
    public static final NodeSetter SET_KEY_HASH = new NodeSetter(2);
    public static final NodeSetter SET_MODIFIER = new NodeSetter(3);
    public static final Object BOX_ALIGNMENT = Alignments.TOP_START;
    public static final HorizontalAlignment COLUMN_ALIGNMENT = HorizontalAlignment.START;

    /** A DpSize of 48 x 48 dp, packed (width bits high, height bits low). */
    public static long maxSize() { return PackedSize.of(48.0f, 48.0f); }
}
/** Compose ComposeUiNode.Companion (R8 name). */
final class ez { public static final UiNodeDefaults c = UiNodeDefaults.INSTANCE; }
/** Node setters and alignments under the first commit's name "Icons" (Compose ComposeUiNode/Alignment). */
final class Icons {
    public static final NodeSetter SET_MEASURE_POLICY = UiNodeDefaults.SET_POLICY;
    public static final NodeSetter SET_LOCAL_MAP = UiNodeDefaults.SET_LOCALS;
    public static final NodeSetter SET_KEY_HASH = UiNodeDefaults.SET_KEY_HASH;
    public static final NodeSetter SET_MODIFIER = UiNodeDefaults.SET_MODIFIER;
    public static final VerticalAlignment CENTER_VERTICALLY = VerticalAlignment.CENTER;
    public static final HorizontalAlignment START = HorizontalAlignment.START;
    public static final HorizontalAlignment CENTER_HORIZONTALLY = HorizontalAlignment.CENTER;
}
/** Compose ComposeUiNode setters and Alignment values (R8 name). */
final class i3 {
    public static final NodeSetter J = UiNodeDefaults.SET_POLICY;
    public static final NodeSetter I = UiNodeDefaults.SET_LOCALS;
    public static final NodeSetter K = UiNodeDefaults.SET_KEY_HASH;
    public static final NodeSetter H = UiNodeDefaults.SET_MODIFIER;
    public static final Object l = Alignments.TOP_START;
    public static final VerticalAlignment u = VerticalAlignment.CENTER;
}
/** Compose ComposeUiNode setters and Alignment.Start under another name. */
final class NodeOps {
    public static final NodeSetter setMeasurePolicy = UiNodeDefaults.SET_POLICY;
    public static final NodeSetter setLocalMap = UiNodeDefaults.SET_LOCALS;
    public static final NodeSetter setKeyHash = UiNodeDefaults.SET_KEY_HASH;
    public static final NodeSetter setModifier = UiNodeDefaults.SET_MODIFIER;
    public static final HorizontalAlignment start = HorizontalAlignment.START;
}
/** Compose ComposeUiNode.Constructor under another name. */
final class Nodes { public static final NodeFactory FACTORY = LayoutTreeNode.FACTORY; }
/** Compose ComposeUiNode.Constructor under another name. */
final class LayoutNodes { public static final NodeFactory CONSTRUCTOR = LayoutTreeNode.FACTORY; }
/** Compose ComposeUiNode.Constructor under another name. */
final class NodeFactories { public static final NodeFactory DEFAULT_FACTORY = LayoutTreeNode.FACTORY; }
/** Compose Updater.set: applies a node setter to the current node. */
final class ComposerOps {
    /**
     * Applies the setter on every call, whereas Compose's Updater.set skips it when the node is
     * not being inserted and the value equals the remembered one.
     */
    public static void set(NodeSetter setter, Composer c, Object value) { setter.apply(c.currentNode(), value); }

    /** The outlined step between the key hash and the modifier in Layout's update block: nothing to do. */
    public static void finishKeyHash(Composer c) {}
}
/** Updater.set under another name; playArrow is Icons.Filled.PlayArrow. */
final class ComposeHelpers {
    public static void set(NodeSetter setter, Composer c, Object value) { ComposerOps.set(setter, c, value); }
    public static void updateKeyHash(Composer c) { ComposerOps.finishKeyHash(c); }
    public static VectorIcon playArrow() { return VectorIcon.named("PlayArrow"); }
}
