/*
 * Future that takes its outcome from another future. setFuture copies the value of a future that
 * is already done, or otherwise installs a listener that forwards the outcome later. Both paths
 * claim this future's value field by compare-and-set, so only the first setter wins.
 */
package unnamed;

public final class FutureForwarder extends SimpleFuture {
    public final boolean setFuture(ObservableFuture future) {
        future.getClass();
        Object value = this.j;
        if (value == null) {
            if (future.isDone()) {
                Object resolved = BaseFuture.resolveValue(future);
                // The CAS from null succeeds for one caller only; a loser returns false without
                // completing.
                if (BaseFuture.ATOMICS.casValue(this, null, resolved)) {
                    BaseFuture.complete(this, false);
                    return true;
                }

                return false;
            }

            ForwardingListener listener = new ForwardingListener(this, future);
            // Installing the listener as the value claims this future before registration on the
            // source future.
            if (BaseFuture.ATOMICS.casValue(this, null, listener)) {
                try {
                    // If registering throws, the listener is swapped for a failure result, yet
                    // true is still returned because this future was claimed.
                    future.addListener(listener, DirectExecutor.INSTANCE);
                } catch (Throwable e) {
                    FailureResult failure;
                    try {
                        failure = new FailureResult(e);
                    } catch (Exception | Error e1) {
                        failure = FailureResult.FALLBACK;
                    }

                    BaseFuture.ATOMICS.casValue(this, listener, failure);
                }

                return true;
            }

            // Another thread set the value first, so it is re-read to check for a cancellation.
            value = this.j;
        }

        // already cancelled: pass the cancellation on to the given future
        if (value instanceof CancellationResult) {
            future.cancel(((CancellationResult) value).interrupt);
        }

        return false;
    }
}
