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
}
