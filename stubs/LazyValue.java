/*
 * Unlike Kotlin's SynchronizedLazyImpl, toString here is Object's, not the value or a
 * not-initialized message.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A synchronized lazy value (kotlin SynchronizedLazyImpl). */
public final class LazyValue implements kotlin.Lazy<Object> {
    private static final Object UNSET = new Object();
    private Function0 initializer;
    private volatile Object value = UNSET;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
    }

    @Override
    public synchronized Object getValue() {
        if (value == UNSET) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return value != UNSET;
    }
}
