/*
 * Lists the three repeat modes with the labels shown for them.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The player's repeat mode; the player screen cycles through ENTRIES in order. */
public enum RepeatMode implements NamedItem {
    OFF("Repeat off"), ALL("Repeat all"), ONE("Repeat one");

    /**
     * The order of values(), OFF, ALL, ONE, fixes the cycle order, and the unmodifiable wrapper
     * keeps callers from reordering it.
     */
    public static final List<RepeatMode> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
    public final String label;

    RepeatMode(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
