package unnamed;

import java.util.Map;

/** emptyMap. */
public final class EmptyValues {
    public static final Map MAP = kotlin.collections.MapsKt.emptyMap();

    private EmptyValues() {
    }
}
