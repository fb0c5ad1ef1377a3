package unnamed;

/** Compose LazyColumn (R8 name). */
public final class bj0 {
    private bj0() {
    }

    public static void b(ex1 modifier, Object state, Object contentPadding, Object a3, Object a4, Object a5,
            boolean userScrollEnabled, Object overscroll, kotlin.jvm.functions.Function1 content, Composer c, int changed, int mask) {
        ContentScaffold.lazyList(modifier, state, contentPadding, a3, a4, a5, userScrollEnabled, overscroll, content, c, changed, mask);
    }
}
