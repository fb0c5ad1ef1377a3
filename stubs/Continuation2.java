package unnamed;

import kotlin.coroutines.Continuation;

/** kotlin.coroutines.jvm.internal.ContinuationImpl with invokeSuspend named invokeStep. */
public abstract class Continuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    @SuppressWarnings("unchecked")
    public Continuation2(Continuation completion) {
        super(completion);
    }

    public abstract Object invokeStep(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return invokeStep(result);
    }
}
