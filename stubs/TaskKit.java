package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/** kotlinx.coroutines.launch and the stdlib's error-message truncation. */
public final class TaskKit {
    private TaskKit() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static CancellableTask launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return new JobHandle(kotlinx.coroutines.BuildersKt.launch(scope,
                (mask & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context,
                CoroutineStart.DEFAULT, block));
    }

    public static String truncate(String s, int max) {
        return s.length() <= max ? s : s.substring(0, max) + "...";
    }
}
