package unnamed;

/** Static holder; NO_VALUE marks a flow that has emitted nothing yet. */
public final class CommonHelpers {
    public static final Object NO_VALUE = new Object();

    private CommonHelpers() {
    }

    // UI: drag-and-drop hit test (the node's bounds hold the packed position) and a rounded-outline cache.
    public static boolean containsPoint(ChainedNode node, long position) {
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) position);
        return x >= node.left && x < node.right && y >= node.top && y < node.bottom;
    }

    public static Object outlineWithRadius(DrawCacheScope scope, float radius) {
        return new DrawCacheScope.RoundOutline(scope.params.getSize(), radius);
    }
}
