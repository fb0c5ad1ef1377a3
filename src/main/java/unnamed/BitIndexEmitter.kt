package unnamed

/** Yields the values below the lower bound, then the indices of the set bits of the lower and the upper word. */
suspend fun SequenceScope<Long>.emitBitIndices(state: IdBitSet) {
    var bits = state.upperBits
    val base = state.lowerBound
    var word = state.lowerBits
    state.belowBound?.forEach { yield(it) }
    while (word != 0L) {
        val i = word.countTrailingZeroBits()
        yield(base + i)
        // Clears the lowest set bit, so word 0b1010 yields base + 1, then base + 3.
        word = word and (1L shl i).inv()
    }
    if (bits == 0L) return
    do {
        val i = bits.countTrailingZeroBits()
        // The upper word covers indices base + 64 through base + 127.
        yield(base + 64 + i)
        bits = bits and (1L shl i).inv()
    } while (bits != 0L)
}
