package unnamed;

import java.util.Map;
import kotlin.Pair;

/** mapOf. */
public final class om1 {
    private om1() {
    }

    public static Map e0(Pair a, Pair b) {
        return kotlin.collections.MapsKt.mapOf(a, b);
    }
}
