package unnamed;

/** Compose Material3 IconButton (menuItem) and rememberComposableLambda under first-commit names. */
public final class Dialogs {
    private Dialogs() {
    }

    public static void menuItem(kotlin.jvm.functions.Function0 onClick, ex1 modifier, boolean enabled, Object colors,
            Object interactionSource, kotlin.jvm.functions.Function2 content, Composer c, int changed, int mask) {
        is.f(onClick, modifier, enabled, colors, interactionSource, content, c, changed, mask);
    }

    public static ky composableLambda(int key, Object block, Composer c) {
        return ky.of(key, block);
    }
}
