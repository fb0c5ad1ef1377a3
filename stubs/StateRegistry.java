package unnamed;

import java.util.LinkedHashMap;

/**
 * Stands in for androidx.savedstate's SavedStateRegistry (its internal impl): the owner, whether it is attached and
 * restored, the restored bundle, the providers by key and their lock. TypedHolder type 29 restores and saves it;
 * AndroidViewHolderFactory passes it on as a saveable-state registry.
 */
public class StateRegistry {
    public final Object owner;
    public boolean attached;
    public boolean restored;
    public Object restoredState;
    public final Object lock = new SnapshotSupport();
    public final LinkedHashMap providers = new LinkedHashMap();

    public StateRegistry(Object owner) {
        this.owner = owner;
    }

    /**
     * This only sets the flag, whereas the real registry's attach also checks the owner's
     * lifecycle state and observes it.
     */
    public void attach() {
        attached = true;
    }
}
