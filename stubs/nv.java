package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** Static holder of kotlin.collections helpers. */
public final class nv {
    private nv() {
    }

    public static Object D0(int index, List list) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }

    public static String G0(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return ListUtils.joinToString(items, separator, prefix, postfix, transform, mask);
    }

    public static List J0(Iterable items, Object element) {
        return kotlin.collections.CollectionsKt.minus(items, element);
    }

    public static List K0(Collection a, Iterable b) {
        return kotlin.collections.CollectionsKt.plus(a, b);
    }

    public static List R0(Iterable items) {
        return kotlin.collections.CollectionsKt.toMutableList(items);
    }

    public static ArrayList Q0(Collection items) {
        return new ArrayList(items);
    }
}
