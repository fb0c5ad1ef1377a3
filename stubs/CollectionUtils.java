package unnamed;

/** collectionSizeOrDefault under its three names. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int v0(Iterable items, int fallback) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, fallback);
    }

    public static int sizeOrDefault(Iterable items, int fallback) {
        return v0(items, fallback);
    }

    public static int collectionSizeOrDefault(Iterable items, int fallback) {
        return v0(items, fallback);
    }
}
