package unnamed;

import java.util.Collection;

/** toCollection. */
public final class IterableUtils {
    private IterableUtils() {
    }

    public static Collection addAllTo(Iterable items, Collection target) {
        return kotlin.collections.CollectionsKt.toCollection(items, target);
    }
}
