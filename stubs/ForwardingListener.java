package unnamed;

/** Parked in a FutureForwarder's value slot while it follows another future; copies that future's result over. */
public final class ForwardingListener implements Runnable {
    public final FutureForwarder owner;
    public final ObservableFuture future;

    public ForwardingListener(FutureForwarder owner, ObservableFuture future) {
        this.owner = owner;
        this.future = future;
    }

    @Override
    public void run() {
        if (owner.j != this) {
            return;
        }
        if (BaseFuture.ATOMICS.casValue(owner, this, BaseFuture.resolveValue(future))) {
            BaseFuture.complete(owner, false);
        }
    }
}
