package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Compose LazyListScope: collects the items a lazy list declares. */
public final class LazyListScope {
    static final Object NONE = new Object();

    static final class Item {
        final Object key, value, content;
        Item(Object key, Object value, Object content) { this.key = key; this.value = value; this.content = content; }
    }

    final ArrayList<Item> items = new ArrayList<>();

    /** One item; content is (scope, Composer, Int). */
    public void item(Object key, kotlin.jvm.functions.Function3 content) {
        // Keyless entries get "item" plus their position here, and items() uses the bare index;
        // Compose wraps the index in a default key type.
        items.add(new Item(key == null ? "item" + items.size() : key, NONE, content));
    }

    /** One item per element; key(element) or the index keys it; itemContent is (scope, element, Composer, Int). */
    public void items(List<?> list, kotlin.jvm.functions.Function1 key, kotlin.jvm.functions.Function4 itemContent) {
        for (int i = 0; i < list.size(); i++) {
            Object v = list.get(i);
            items.add(new Item(key == null ? i : Lambdas.call1(key, v), v, itemContent));
        }
    }
}
