package unnamed;

/** Composable singletons: the top-bar action icons. */
public final class MenuTexts {
    public static final ky FIRST_LABEL = Widgets.iconBlock("Search", "Search");
    public static final ky LAST_LABEL = Widgets.iconBlock("MoreVert", "More");

    private MenuTexts() {
    }
}
