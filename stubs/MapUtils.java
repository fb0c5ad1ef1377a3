package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** mapCapacity and toMap over ValuePair elements. */
public final class MapUtils {
    private MapUtils() {
    }

    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }

    /**
     * Always a LinkedHashMap; Kotlin's toMap special-cases zero and one pair.
     */
    public static Map toMap(List pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.size()));
        for (Object o : pairs) {
            ValuePair pair = (ValuePair) o;
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
