package unnamed;

import java.util.List;

/** emptyList (j). */
public final class vi0 {
    public static final List j = kotlin.collections.CollectionsKt.emptyList();

    private vi0() {
    }
}
