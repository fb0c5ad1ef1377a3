/*
 * Builds a bit mask with one bit per element of a serial descriptor. The first 64 elements use
 * lastWord, and any further ones use the words array at 64 per long. The descriptor and the
 * Function2 factory are only stored here.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LongBitSet {
    /**
     * A shared zero-length array, used whenever all elements fit in lastWord.
     */
    public static final long[] EMPTY_WORDS = new long[0];
    public final SerialDescriptor domain;
    public final Function2 factory;
    public final long[] words;
    public long lastWord;

    public LongBitSet(SerialDescriptor domain, Function2 factory) {
        domain.getClass();
        this.domain = domain;
        this.factory = factory;
        int backCapacity = domain.getElementsCount();
        // Bits past the element count are pre-set so they never count as unmarked.
        if (backCapacity <= 64) {
            // A long shift in Java uses only the low 6 bits of its count, so -1L << 64 would be
            // -1L, not 0, and the 64 case is set directly. For 3 elements, -1L << 3 leaves bits 0
            // to 2 clear and all higher bits set.
            if (backCapacity != 64) {
                lastWord = -1L << backCapacity;
            } else {
                lastWord = 0L;
            }
            words = EMPTY_WORDS;
        } else {
            lastWord = 0L;
            // (n - 1) >>> 6 counts the longs needed past the first 64: 65 to 128 elements need
            // one, and 129 need two.
            int wordCount = (backCapacity - 1) >>> 6;
            long[] arr = new long[wordCount];
            if ((backCapacity & 63) != 0) {
                // The shift again uses n mod 64. For 100 elements, bits 36 and up of the last
                // array word are set, covering elements 100 to 127. A count that is an exact
                // multiple of 64 needs no mask.
                long mask = -1L << backCapacity;
                arr[wordCount - 1] = mask;
            }
            words = arr;
        }
    }
}
