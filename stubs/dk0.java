package unnamed;

/** Static holder; j = string concatenation outline. */
public final class dk0 {
    private dk0() {
    }

    public static String j(String a, Object b, String c) {
        return a + b + c;
    }

    // UI: run a Layout's content, then end its node group.
    public static void q(int changed, ky content, Composer composer, boolean endNode) {
        BoxContent.render(changed, content, composer, endNode);
    }
}
