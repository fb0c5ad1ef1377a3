package unnamed;

import java.util.Map;

/** emptyMap (j). */
public final class wi0 {
    public static final Map j = kotlin.collections.MapsKt.emptyMap();

    private wi0() {
    }
}
