package unnamed;

import java.util.concurrent.CancellationException;

/** kotlinx.coroutines.Job; a(cause) cancels it. */
public interface v71 extends kotlinx.coroutines.Job {
    default void a(CancellationException cause) {
        cancel(cause);
    }
}
