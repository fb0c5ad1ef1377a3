package unnamed;

/** Compose Material3 IconButton (f) and rememberComposableLambda (C). */
public final class is {

    /** Mask bit 1 modifier, bit 2 enabled (default true). */
    public static void f(kotlin.jvm.functions.Function0 onClick, Modifier modifier, boolean enabled, Object colors,
            Object interactionSource, kotlin.jvm.functions.Function2 content, Composer c, int changed, int mask) {
        // Ignores colors and interactionSource, which Material3 IconButton applies.
        Widgets.iconButton(c, onClick, (mask & 2) != 0 ? null : modifier, (mask & 4) != 0 || enabled, content);
    }

    public static ComposableLambdaImpl C(int key, Object block, Composer c) { return ComposableLambdaImpl.of(key, block); }
}
