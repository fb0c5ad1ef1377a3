package unnamed;

import com.google.common.util.concurrent.ExecutionList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/** A FutureTask whose listeners run when it is done (Guava's ListenableFutureTask). */
public class TrackedFutureTask<V> extends FutureTask<V> implements ResultFuture<V> {
    private final ExecutionList listeners = new ExecutionList();

    /**
     * Public here, whereas Guava's ListenableFutureTask is built only through its static create
     * methods.
     */
    public TrackedFutureTask(Callable<V> callable) {
        super(callable);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        listeners.add(listener, executor);
    }

    @Override
    protected void done() {
        listeners.execute();
    }
}
