package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.LockSupport;

/**
 * A compare-and-swap future (Guava's AbstractFuture): the value slot j is null while pending, a ForwardingListener
 * while following another future, then the value (NULL for null), a FailureResult or a CancellationResult.
 */
public abstract class BaseFuture<V> implements ObservableFuture<V> {
    public static final AtomicOps ATOMICS = new UnsafeAtomics();
    static final Object NULL = new Object();

    public volatile Object j;
    public volatile ListenerNode k;
    public volatile WaiterNode l;

    protected boolean set(V value) {
        if (ATOMICS.casValue(this, null, value == null ? NULL : value)) {
            complete(this, false);
            return true;
        }
        return false;
    }

    protected boolean setException(Throwable failure) {
        // A null failure is stored as it is, where Guava's setException throws
        // NullPointerException.
        if (ATOMICS.casValue(this, null, new FailureResult(failure))) {
            complete(this, false);
            return true;
        }
        return false;
    }

    public static Object resolveValue(ObservableFuture future) {
        if (future instanceof BaseFuture) {
            Object value = ((BaseFuture) future).j;
            if (value instanceof CancellationResult && ((CancellationResult) value).interrupt) {
                return new CancellationResult(false, ((CancellationResult) value).cause);
            }
            return value;
        }
        try {
            Object value = com.google.common.util.concurrent.Futures.getDone(future);
            return value == null ? NULL : value;
        } catch (ExecutionException e) {
            return new FailureResult(e.getCause());
        } catch (CancellationException e) {
            return new CancellationResult(false, e);
        } catch (Throwable t) {
            return new FailureResult(t);
        }
    }

    /**
     * The interrupt flag is never read here, so no interruptTask or afterDone hook runs; Guava
     * calls interruptTask on an interrupting cancel and afterDone on every completion.
     */
    public static void complete(BaseFuture future, boolean interrupt) {
        BaseFuture current = future;
        while (current != null) {
            for (WaiterNode waiter = ATOMICS.swapWaiters(current); waiter != null; waiter = waiter.b) {
                Thread thread = waiter.a;
                if (thread != null) {
                    waiter.a = null;
                    LockSupport.unpark(thread);
                }
            }
            ListenerNode reversed = null;
            for (ListenerNode node = ATOMICS.swapListeners(current); node != null; ) {
                ListenerNode next = node.next;
                node.next = reversed;
                reversed = node;
                node = next;
            }
            current = null;
            for (ListenerNode node = reversed; node != null; node = node.next) {
                if (node.task instanceof ForwardingListener) {
                    ForwardingListener forwarding = (ForwardingListener) node.task;
                    BaseFuture owner = forwarding.owner;
                    if (owner.j == forwarding && ATOMICS.casValue(owner, forwarding, resolveValue(forwarding.future))) {
                        complete(owner, false);
                    }
                } else {
                    // An executor's RuntimeException is dropped without a trace; Guava logs it at
                    // SEVERE level and then goes on.
                    try {
                        node.executor.execute(node.task);
                    } catch (RuntimeException e) {
                        // a listener's executor that refuses the task does not stop the others
                    }
                }
            }
        }
    }

    private static boolean isDoneValue(Object value) {
        return value != null && !(value instanceof ForwardingListener);
    }

    @SuppressWarnings("unchecked")
    private V doneValue(Object value) throws ExecutionException {
        if (value instanceof CancellationResult) {
            CancellationException e = new CancellationException("Task was cancelled.");
            e.initCause(((CancellationResult) value).cause);
            throw e;
        }
        if (value instanceof FailureResult) {
            throw new ExecutionException(((FailureResult) value).exception);
        }
        return value == NULL ? null : (V) value;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        try {
            return get(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (TimeoutException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = timeout == Long.MAX_VALUE ? Long.MAX_VALUE : System.nanoTime() + unit.toNanos(timeout);
        WaiterNode node = null;
        while (true) {
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            Object value = j;
            if (isDoneValue(value)) {
                return doneValue(value);
            }
            if (node == null) {
                node = new WaiterNode();
                WaiterNode head;
                do {
                    head = l;
                    if (head == WaiterNode.TOMBSTONE) {
                        break;
                    }
                    ATOMICS.putNextWaiter(node, head);
                } while (!ATOMICS.casWaiters(this, head, node));
                continue;
            }
            if (deadline == Long.MAX_VALUE) {
                LockSupport.park(this);
            } else {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    // Guava also unlinks the waiter node on timeout or interrupt; here it stays in
                    // the list until completion swaps the list out.
                    node.a = null;
                    throw new TimeoutException();
                }
                LockSupport.parkNanos(this, left);
            }
        }
    }

    @Override
    public boolean isDone() {
        return isDoneValue(j);
    }

    @Override
    public boolean isCancelled() {
        return j instanceof CancellationResult;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        Object value = j;
        CancellationResult cancellation = new CancellationResult(mayInterruptIfRunning, new CancellationException("Future.cancel() was called."));
        while (value == null || value instanceof ForwardingListener) {
            if (ATOMICS.casValue(this, value, cancellation)) {
                complete(this, mayInterruptIfRunning);
                if (value instanceof ForwardingListener) {
                    ((ForwardingListener) value).future.cancel(mayInterruptIfRunning);
                }
                return true;
            }
            value = j;
        }
        return false;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // Listener and executor are not checked for null here; Guava rejects null with
        // NullPointerException.
        if (!isDone()) {
            ListenerNode head = k;
            ListenerNode node = new ListenerNode(listener, executor);
            while (head != ListenerNode.TOMBSTONE) {
                node.next = head;
                if (ATOMICS.casListeners(this, head, node)) {
                    return;
                }
                head = k;
            }
        }
        executor.execute(listener);
    }
}
