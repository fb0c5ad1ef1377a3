package unnamed;

import kotlin.coroutines.Continuation;

/** kotlinx.coroutines.flow.FlowCollector with emit named m. */
public interface kp0 extends kotlinx.coroutines.flow.FlowCollector<Object> {
    Object m(Object value, l20 continuation);

    @Override
    default Object emit(Object value, Continuation<? super kotlin.Unit> continuation) {
        return m(value, l20.of(continuation));
    }
}
