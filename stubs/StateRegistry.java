package unnamed;

/** Stands in for androidx.savedstate SavedStateRegistryImpl (owner, attached, restored state, providers). */
public class StateRegistry {
    public Object owner;
    public boolean attached;
    public boolean restored;
    public Object restoredState;
    public Object lock;
    public Object providers = new java.util.LinkedHashMap<>();

    public void attach() {
        attached = true;
    }
}
