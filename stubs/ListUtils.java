package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** kotlin.collections helpers; joinToString takes the $default mask (bit 1 separator, 2 prefix, 4 postfix, 32 transform). */
public final class ListUtils {
    private ListUtils() {
    }

    public static List toMutableList(Collection items) {
        return kotlin.collections.CollectionsKt.toMutableList(items);
    }

    public static List minus(Iterable items, Object element) {
        return kotlin.collections.CollectionsKt.minus(items, element);
    }

    public static List plus(Collection a, Iterable b) {
        return kotlin.collections.CollectionsKt.plus(a, b);
    }

    public static List listOf(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }
}
