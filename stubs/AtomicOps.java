package unnamed;

/** The atomic operations on BaseFuture's fields j (value), k (listeners) and l (waiters). */
public abstract class AtomicOps {
    public abstract ListenerNode swapListeners(BaseFuture future);

    public abstract WaiterNode swapWaiters(BaseFuture future);

    public abstract void putNextWaiter(WaiterNode waiter, WaiterNode next);

    public abstract void putWaiterThread(WaiterNode waiter, Thread thread);

    public abstract boolean casListeners(BaseFuture future, ListenerNode expected, ListenerNode update);

    public abstract boolean casValue(BaseFuture future, Object expected, Object update);

    public abstract boolean casWaiters(BaseFuture future, WaiterNode expected, WaiterNode update);
}
