package unnamed;

/** Compose ComposeUiNode.SetMeasurePolicy / SetResolvedCompositionLocals / SetCompositeKeyHash / SetModifier. */
public final class NodeSetter implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    final int kind;

    NodeSetter(int kind) {
        this.kind = kind;
    }

    public void apply(LayoutTreeNode n, Object v) {
        switch (kind) {
            case 0:
                n.measurePolicy = v;
                n.role = v instanceof ColumnMeasurePolicy ? "column" : v instanceof RowMeasurePolicy ? "row" : "box";
                break;
            case 1:
                n.locals = (LocalValueMap) v;
                break;
            case 2:
                n.keyHash = (Integer) v;
                break;
            default:
                n.modifier = (ex1) v;
        }
    }

    @Override
    public Object invoke(Object n, Object v) {
        apply((LayoutTreeNode) n, v);
        return kotlin.Unit.INSTANCE;
    }
}
