/*
 * Records the constructing thread in a waiter node.
 */
package unnamed;

/** A thread waiting in BaseFuture.get, in a stack that TOMBSTONE closes once the future is done. */
public final class WaiterNode {
    public static final WaiterNode TOMBSTONE = new WaiterNode(false);
    public volatile Thread a;
    public volatile WaiterNode b;

    public WaiterNode() {
        BaseFuture.ATOMICS.putWaiterThread(this, Thread.currentThread());
    }

    private WaiterNode(boolean unused) {
    }
}
