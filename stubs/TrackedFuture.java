package unnamed;

/** A ListenableFuture that an executor decorator returns. */
public interface TrackedFuture<V> extends ObservableFuture<V> {
}
