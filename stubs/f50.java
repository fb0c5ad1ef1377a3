package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Static holder; Y(a, b) = a + b for coroutine contexts. */
public final class f50 {
    private f50() {
    }

    public static CoroutineContext Y(CoroutineContext a, CoroutineContext b) {
        return a.plus(b);
    }
}
