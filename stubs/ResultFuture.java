package unnamed;

/** A ListenableFuture of a result. */
public interface ResultFuture<V> extends TrackedFuture<V> {
}
