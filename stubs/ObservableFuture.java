package unnamed;

/** com.google.common.util.concurrent.ListenableFuture. */
public interface ObservableFuture<V> extends com.google.common.util.concurrent.ListenableFuture<V> {
}
