/*
 * Builds a ViewHostHolder by casting each of the four untyped arguments to its expected type; a
 * wrong type fails with ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class AndroidViewHolderFactory implements Callback4 {

    @Override
    public final Object create(Object parent, Object context, Object registry, Object owner) {
        return new ViewHostHolder(
                (CompositionParent) parent,
                (Context) context,
                (StateRegistry) registry,
                (OwnerHandle) owner);
    }
}
