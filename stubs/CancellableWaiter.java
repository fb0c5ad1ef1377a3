package unnamed;

import kotlin.coroutines.Continuation;

/** kotlinx.coroutines.CancellableContinuationImpl (constructor arguments in the other order). */
public class CancellableWaiter extends kotlinx.coroutines.CancellableContinuationImpl<Object> {
    @SuppressWarnings("unchecked")
    public CancellableWaiter(int resumeMode, Continuation<?> delegate) {
        super((Continuation<Object>) delegate, resumeMode);
    }

    public final Object resultOrSuspend() {
        return getResult();
    }
}
