package unnamed;

/** Compose LazyColumn (lazyList) and the Filled.Info icon cache (info). Mask bit 0 modifier, bit 2 contentPadding. */
public final class ContentScaffold {
    public static VectorIcon info;

    private ContentScaffold() {
    }

    public static void lazyList(ex1 modifier, Object state, Object contentPadding, Object a3, Object a4, Object a5,
            boolean userScrollEnabled, Object overscroll, kotlin.jvm.functions.Function1 content, Composer c, int changed, int mask) {
        Widgets.lazyColumn(c, (mask & 1) != 0 ? null : modifier, (mask & 4) != 0 ? null : contentPadding, content);
    }
}
