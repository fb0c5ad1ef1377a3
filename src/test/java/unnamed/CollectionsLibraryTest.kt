/*
 * Unit tests for three collection helpers: the order in which a linked SearchTable iterates, the
 * order in which emitBitIndices yields ids from an IdBitSet, and the three kinds of
 * CollectionPredicate. Each test builds its input by hand and checks exact results.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CollectionsLibraryTest {
    @Test
    fun orderedSetIteratesByItsLinks() = runBlocking {
        // keys at slots 0..3, linked 2 -> 0 -> 3 -> end (slot 1 unused)
        fun link(next: Int) = next.toLong() shl 31
        // link puts the next slot above bit 31. The walk starts at slot 2 ("a"), goes to 0 ("b")
        // and then 3 ("c"), and Int.MAX_VALUE ends it.
        val table = SearchTable(longArrayOf(link(3), 0, link(0), link(Int.MAX_VALUE)), 2, arrayOf("b", null, "a", "c"))
        val state = SearchState(-1)
        val seen = ArrayList<Any?>()
        SearchContinuation(SearchTree(table), state).invoke { seen.add(it) }
        assertEquals(listOf("a", "b", "c"), seen)
        // The state is left at 3, the last slot visited.
        assertEquals(3, state.current)
    }

    @Test
    fun idSetYieldsIdsBelowThenBothWords() {
        // The array's ids 4 and 9 come first. Then the second word's bits 2 and 63 give 100+2=102
        // and 100+63=163. Then the first word's bits 0 and 5 give 100+64=164 and 169.
        val ids = sequence { emitBitIndices(IdBitSet(1L or (1L shl 5), (1L shl 2) or (1L shl 63), 100, longArrayOf(4, 9))) }.toList()
        assertEquals(listOf(4L, 9L, 102L, 163L, 164L, 169L), ids)
    }

    @Test
    fun collectionPredicateTestsMembershipAndRetains() {
        val allowed = listOf("a", "b")
        // Kinds 0 and 1 both test membership, so "a" is in the list and "z" is not.
        assertEquals(true, CollectionPredicate(allowed, 0).invoke("a"))
        assertEquals(false, CollectionPredicate(allowed, 1).invoke("z"))
        val items = mutableListOf("a", "z", "b")
        // Kind 2 keeps only allowed elements in the mutable list and returns true because it
        // removed "z".
        assertEquals(true, CollectionPredicate(allowed, 2).invoke(items))
        assertEquals(listOf("a", "b"), items)
    }
}
