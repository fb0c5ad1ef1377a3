package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** kotlinx.coroutines.launch and the stdlib's error-message truncation. */
public final class TaskKit {
    private TaskKit() {
    }

    public static CancellableTask launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return new JobHandle(CoroutineLauncher.launch(scope, context, block, mask));
    }

    public static String truncate(String s, int max) {
        return s.length() <= max ? s : s.substring(0, max) + "...";
    }
}
