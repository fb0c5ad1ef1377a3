package unnamed;

/** Compose Material3 AlertDialog, drawn inline: title, text, confirm and dismiss slots. */
public final class DialogBox {

    public static void show(Composer c, String title, String text, Object confirm, Object dismiss) {
        c.startLeaf("dialog");
        if (title != null) Widgets.text(c, title, null, 0, Integer.MAX_VALUE, TextStyleSpec.TITLE);
        if (text != null) Widgets.text(c, text, null, 0, Integer.MAX_VALUE, null);
        c.startLeaf("row");
        Lambdas.compose(dismiss, c);
        Lambdas.compose(confirm, c);
        c.endLeaf();
        c.endLeaf();
    }
}
