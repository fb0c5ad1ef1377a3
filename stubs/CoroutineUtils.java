package unnamed;

import kotlin.coroutines.Continuation;

/** kotlin.ResultKt.throwOnFailure and IntrinsicsKt.intercepted, callable from Kotlin source. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static void throwOnFailure(Object result) {
        // Unlike kotlin.ResultKt.throwOnFailure, this also throws the exception carried by a
        // FailureBox.
        if (result instanceof FailureBox) {
            CoroutineUtils.<RuntimeException>sneakyThrow(((FailureBox) result).exception);
        }
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static Continuation intercepted(Continuation continuation) {
        return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
