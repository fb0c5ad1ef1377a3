package unnamed;

import java.util.Arrays;
import kotlin.jvm.functions.Function0;

/** Gives a fresh iterator over an array. */
public final class IteratorSupplier implements Function0 {
    public final Object[] items;
    public final byte kind;

    public IteratorSupplier(Object[] items, byte kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Arrays.asList(items).iterator();
    }
}
