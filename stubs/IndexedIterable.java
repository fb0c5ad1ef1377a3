package unnamed;

import java.util.Iterator;

/** withIndex(): iterates IndexedEntry values over the iterator a supplier gives. */
public final class IndexedIterable implements Iterable<Object> {
    public final IteratorSupplier supplier;

    public IndexedIterable(IteratorSupplier supplier, byte kind) {
        this.supplier = supplier;
    }

    @Override
    public Iterator<Object> iterator() {
        return new IndexingIterator((Iterator) supplier.invoke());
    }
}
