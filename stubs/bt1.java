package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/** Static holder; d(context) = CoroutineScope(context). */
public final class bt1 {
    private bt1() {
    }

    public static k20 d(CoroutineContext context) {
        CoroutineContext scoped = context.get(Job.Key) != null ? context : context.plus(JobKt.Job(null));
        return () -> scoped;
    }

    // UI: the "Clear" icon content of the clear-text button.
    public static final ky n = Widgets.iconBlock("Clear", "Clear");
}
