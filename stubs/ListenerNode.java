package unnamed;

import java.util.concurrent.Executor;

/** A listener of a BaseFuture, in a stack that TOMBSTONE closes once the future is done. */
public final class ListenerNode {
    public static final ListenerNode TOMBSTONE = new ListenerNode(null, null);
    public final Runnable task;
    public final Executor executor;
    public ListenerNode next;

    public ListenerNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
