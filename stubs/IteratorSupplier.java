package unnamed;

import java.util.Arrays;

/** Gives a fresh iterator over an array. */
public final class IteratorSupplier implements et0 {
    public final Object[] items;
    public final byte kind;

    public IteratorSupplier(Object[] items, byte kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public Object a() {
        return Arrays.asList(items).iterator();
    }
}
