package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;
import java.util.Collection;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicInteger;

// Stand-ins for the remaining library names that only TypedHolder and HolderTask use (owners unidentified unless named).

/** A deferred "apply a function to its argument". */
interface Applier {
    AppliedResult apply();
}

/** The function an Applier applies. */
interface ResultFunction {
    AppliedResult compute(Object argument);
}

/** What a ResultFunction computes. */
class AppliedResult {
}

/** A handle that can be cancelled. */
interface Cancellable {
    void cancel();
}

/** What a cancel-once handle cancels. */
interface CancelTarget {
    void cancel();
}

/** java.util.concurrent.atomic.AtomicInteger as the cancel-once handle keeps its flag. */
final class AtomicFlag extends AtomicInteger {
    AtomicFlag(int value) {
        super(value);
    }
}

/** A collection of items (TypedHolder type 23 keeps a frozen copy). */
interface ItemCollection extends Collection {
}

/** kotlin.time.InstantParseResult (internal in the stdlib). */
interface InstantParseResult {
    InstantValue toInstant();
}

/** kotlin.time.Instant as the parse result gives it. */
class InstantValue {
}

/** kotlin.time's InstantFormatException. */
final class InstantParseException extends RuntimeException {
    InstantParseException(String message) {
        super(message);
    }
}

/** The two actions HolderTask posts. */
interface Handle {
    void primaryAction();

    void secondaryAction();
}

/** The object HolderTask finds in a TypedHolder's secondary. */
final class LinkedController {
    public final Handle handle;

    LinkedController(Handle handle) {
        this.handle = handle;
    }
}

/** Guava ImmutableList (its constructor is not public, so this wraps one). */
final class FrozenList extends AbstractList<Object> {
    private final ImmutableList<Object> items;

    private FrozenList(ImmutableList<Object> items) {
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    public static FrozenList copyOf(Collection items) {
        return new FrozenList(ImmutableList.copyOf((Collection<Object>) items));
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public FrozenListIterator listIterator(int index) {
        return new FrozenListIterator(items.listIterator(index));
    }
}

/** Guava UnmodifiableListIterator. */
final class FrozenListIterator implements ListIterator<Object> {
    private final ListIterator<Object> delegate;

    FrozenListIterator(ListIterator<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }

    @Override
    public boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    @Override
    public Object previous() {
        return delegate.previous();
    }

    @Override
    public int nextIndex() {
        return delegate.nextIndex();
    }

    @Override
    public int previousIndex() {
        return delegate.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object o) {
        throw new UnsupportedOperationException();
    }
}

/**
 * zxing GenericGF (its tables and zero polynomial are not public): GF(size) built from a primitive polynomial, with
 * exp/log tables. The polynomials over it are TypedHolder type 13.
 */
final class GaloisField {
    /** The QR code field GF(256), x^8 + x^4 + x^3 + x^2 + 1. */
    public static final GaloisField DEFAULT_FIELD = new GaloisField(0x011D, 256, 0);

    public final int[] expTable;
    public final int[] logTable;
    public final TypedHolder zero;
    public final int size;
    public final int primitive;
    public final int generatorBase;

    GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new TypedHolder(this, new int[]{0});
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
