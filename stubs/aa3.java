package unnamed;

import kotlin.coroutines.Continuation;

/** kotlin.coroutines.jvm.internal.SuspendLambda with create (p, arguments swapped) and invokeSuspend (r). */
public abstract class aa3 extends kotlin.coroutines.jvm.internal.SuspendLambda implements l20 {
    @SuppressWarnings("unchecked")
    public aa3(int arity, l20 completion) {
        super(arity, (Continuation<Object>) (Continuation<?>) completion);
    }

    public abstract l20 p(l20 completion, Object value);

    public abstract Object r(Object result);

    @SuppressWarnings("unchecked")
    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<kotlin.Unit>) (Continuation<?>) p(l20.of(completion), value);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return r(result);
    }

    public final Object invoke(Object receiver, Object completion) {
        return ((aa3) (Object) create(receiver, (Continuation<?>) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
