package unnamed;

import java.util.Collection;

/** addAll. */
public final class MutableListUtils {
    private MutableListUtils() {
    }

    public static boolean addAllTo(Collection target, Iterable items) {
        return kotlin.collections.CollectionsKt.addAll(target, items);
    }
}
