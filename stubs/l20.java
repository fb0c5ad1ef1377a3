package unnamed;

import kotlin.coroutines.Continuation;

/** kotlin.coroutines.Continuation. */
public interface l20 extends Continuation<Object> {
    static l20 of(Continuation<?> c) {
        return c == null || c instanceof l20 ? (l20) c : new ContinuationAdapter(c);
    }
}
