package unnamed;

import kotlin.coroutines.Continuation;

/** A pass-through frame that lets any Continuation be handed on as an l20. */
final class ContinuationAdapter extends kotlin.coroutines.jvm.internal.ContinuationImpl implements l20 {
    @SuppressWarnings("unchecked")
    ContinuationAdapter(Continuation<?> delegate) {
        super((Continuation<Object>) delegate);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        return result;
    }
}
