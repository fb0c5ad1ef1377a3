/*
 * Single-argument callback whose kind picks its test: kinds 0 and 1 report whether the argument is
 * in the captured collection, and any other kind strips from the argument list every element that
 * is missing from that collection.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class CollectionPredicate implements Callback1 {
    public final byte kind;
    public final Collection items;

    public CollectionPredicate(Collection items, byte kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object value) {
        byte kind = this.kind;
        Collection items = this.items;
        boolean result;
        switch (kind) {
            case 0:
                result = items.contains(value);
                break;
            case 1:
                result = items.contains(value);
                break;
            default:
                // Mutates the argument list in place; the result is true only when the list
                // changed.
                result = ((List) value).retainAll(items);
                break;
        }
        return result;
    }
}
