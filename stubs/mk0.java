package unnamed;

/** Holder of the Filled.Subtitles icon cache. */
public final class mk0 {
    public static d11 f;

    private mk0() {
    }

    /** Material3 OutlinedTextField decoration box: a box holding the label and the field content. */
    public static void g(String text, ut0 label, hd3 state, ky overline, ut0 supporting, ut0 leading, ut0 trailing,
            ut0 trailingTint, boolean extra, boolean outlined, l51 source, w92 padding, uc3 colors, ky content,
            Composer c, int changed, int changed1) {
        LayoutTreeNode n = c.startLeaf("box");
        Lambdas.compose(label, c);
        Lambdas.compose(content, c);
        c.endLeaf();
    }
}
