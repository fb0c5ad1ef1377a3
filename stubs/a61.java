package unnamed;

/** Static holder: Intrinsics.areEqual (o) and throwUninitializedPropertyAccessException (T). */
public final class a61 {
    private a61() {
    }

    public static boolean o(Object a, Object b) {
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }

    public static void T(String name) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    // UI: a Modifier step of the clickable Surface with nothing to add here.
    public static ex1 B(ex1 modifier) {
        return modifier;
    }
}
