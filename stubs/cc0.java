package unnamed;

import com.google.common.util.concurrent.MoreExecutors;
import java.util.concurrent.Executor;

/** MoreExecutors.directExecutor(). */
public final class cc0 {
    public static final Executor INSTANCE = MoreExecutors.directExecutor();

    private cc0() {
    }
}
