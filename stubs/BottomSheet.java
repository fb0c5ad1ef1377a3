package unnamed;

/** Compose Material3 ModalBottomSheet: while open is true, the content and a "Close" button that sets it false. */
public final class BottomSheet {

    public static void show(Composer c, StateCell<Boolean> open, Object content) {
        c.startReplaceGroup(Boolean.TRUE.equals(open.getValue()) ? 1 : 0);
        if (Boolean.TRUE.equals(open.getValue())) {
            c.startLeaf("sheet");
            Lambdas.call3(content, ColumnScopeValue.INSTANCE, c, 0);
            // Material3's sheet has no such button; a swipe or scrim tap closes it.
            Widgets.button(c, "Close", (kotlin.jvm.functions.Function0<Object>) () -> {
                open.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            });
            c.endLeaf();
        }
        c.endGroup(false);
    }
}
