package unnamed;

/**
 * Stands in for Compose's snapshot statics (Snapshot.current, makeCurrentNonObservable, restoreNonObservable): the
 * snapshot of this thread. Instances serve as plain locks (the saved-state registry's lock).
 */
public class SnapshotSupport {
    private static final ThreadLocal<StateSnapshot> CURRENT = new ThreadLocal<>();

    public static StateSnapshot current() {
        // Compose gives the global snapshot when this thread has none; here null.
        return CURRENT.get();
    }

    /** Makes a snapshot without read observer current and returns it. */
    public static StateSnapshot makeCurrent(StateSnapshot parent) {
        StateSnapshot snapshot = new StateSnapshot(null);
        CURRENT.set(snapshot);
        return snapshot;
    }

    /** Puts back the snapshot that was current before makeCurrent. */
    public static void restore(StateSnapshot previous, StateSnapshot made, SnapshotObserver observer) {
        CURRENT.set(previous);
    }
}
