package unnamed;

/** Compose ComposeUiNode.Constructor: creates a layout node. */
public interface NodeFactory extends kotlin.jvm.functions.Function0<Object> {
}
