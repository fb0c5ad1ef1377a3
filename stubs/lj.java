package unnamed;

import java.util.List;

/** Static holder of kotlin.collections helpers. */
public final class lj {
    private lj() {
    }

    public static List f0(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static List g0(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    public static int Z(List list) {
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }
}
