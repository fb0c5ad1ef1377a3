package unnamed;

/** collectionSizeOrDefault. */
public final class ov {
    private ov() {
    }

    public static int v0(Iterable items, int fallback) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, fallback);
    }
}
