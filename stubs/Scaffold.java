package unnamed;

/** Compose Material3 Scaffold: a top bar (title, actions), the content with zero inner padding, an optional FAB. */
public final class Scaffold {

    /** title: a String or a (Composer, Int) slot; actions: (RowScope, Composer, Int) or null; fab: a slot or null. */
    public static void show(Composer c, Object title, Object actions, Object fab, Object content) {
        c.startLeaf("column");
        c.startLeaf("topBar");
        if (title instanceof String) {
            Widgets.text(c, (String) title, null, 0, 1, TextStyleSpec.TITLE);
        } else {
            Lambdas.compose(title, c);
        }
        if (actions != null) Lambdas.call3(actions, ColumnScopeValue.INSTANCE, c, 0);
        c.endLeaf();
        c.startLeaf("box");
        if (content instanceof kotlin.jvm.functions.Function3) {
            // Material3 passes padding that clears the top bar and system insets; this stub always
            // passes zero.
            Lambdas.call3(content, EdgePadding.ZERO, c, 0);
        } else {
            Lambdas.compose(content, c);
        }
        c.endLeaf();
        c.startReplaceGroup(fab == null ? 0 : 1);
        if (fab != null) Widgets.box(c, null, fab);
        c.endGroup(false);
        c.endLeaf();
    }
}
