package unnamed;

/** A navigation tab: a toggle labelled label (checked = selected) whose content (an icon) is composed inside. */
public final class SectionRenderer {
    private SectionRenderer() {
    }

    public static void show(String label, boolean selected, ContentFilter filter, ex1 modifier,
            kotlin.jvm.functions.Function3 content, kotlin.jvm.functions.Function0 onClick, Composer c, int changed) {
        LayoutTreeNode n = c.startLeaf("tab");
        n.label = label;
        n.checked = selected;
        n.selected = filter;
        n.modifier = modifier;
        n.onClick = onClick;
        if (content != null) Lambdas.call3(content, ColumnScopeValue.INSTANCE, c, 0);
        c.endLeaf();
    }
}
