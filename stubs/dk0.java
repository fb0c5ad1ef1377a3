/*
 * Forwards Layout content rendering to BoxContent.render.
 */
package unnamed;

/** Static holder; q runs a Layout's content. */
public final class dk0 {
    private dk0() {
    }

    // UI: run a Layout's content, then end its node group.
    public static void q(int changed, ComposableLambdaImpl content, Composer composer, boolean endNode) {
        BoxContent.render(changed, content, composer, endNode);
    }
}
