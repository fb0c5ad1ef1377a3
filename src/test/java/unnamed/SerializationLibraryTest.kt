/*
 * Checks the app's descriptor and JSON-tree pieces against kotlinx.serialization. ClassDescriptor
 * is tested for element lookup, flags, name set, text form and equality by shape. LongBitSet is
 * tested for masking unused bits, ValueReader for parsing to the same tree as
 * Json.parseToJsonElement, and SerializerHolder for a JSON round trip.
 */
package unnamed

import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SerializationLibraryTest {
    private val text = NodeKind("STRING")
    private val int = NodeKind("INT")

    private fun leaf(name: String, kind: NodeKind) = descriptor(name, kind)

    /**
     * Adds each element to the builder in order and flags only "year"; the element count passed on
     * is the number of pairs.
     */
    private fun descriptor(name: String, kind: NodeKind, vararg elements: Pair<String, Descriptor>): ClassDescriptor {
        val builder = DescriptorBuilder()
        elements.forEach { builder.element(it.first, it.second, emptyList<Any>(), it.first == "year") }
        return ClassDescriptor(name, kind, elements.size, emptyList<Any>(), builder)
    }

    @Test
    fun classDescriptorFindsElementsAndComparesByShape() {
        val cls = NodeKind("CLASS")
        val item = descriptor("Item", cls, "title" to leaf("kotlin.String", text), "year" to leaf("kotlin.Int", int))
        assertEquals(1, item.getElementIndex("year"))
        assertEquals(-3, item.getElementIndex("missing"))
        assertTrue(item.isElementFlagged(1))
        assertEquals(setOf("title", "year"), item.nameSet)
        assertEquals("Item(title: kotlin.String, year: kotlin.Int)", item.toString())
        val same = descriptor("Item", cls, "title" to leaf("kotlin.String", text), "year" to leaf("kotlin.Int", int))
        assertEquals(item, same)
        assertEquals(item.hashCode(), same.hashCode())
        // This one differs only in year's kind, so equality compares element descriptors as well
        // as names.
        assertNotEquals(item, descriptor("Item", cls, "title" to leaf("kotlin.String", text), "year" to leaf("kotlin.String", text)))
    }

    @Test
    fun elementMarkerMasksTheUnusedBits() {
        // Builds a class descriptor with n Int elements named e0 and up.
        fun elements(n: Int) = buildClassSerialDescriptor("E$n") { repeat(n) { element("e$it", Int.serializer().descriptor) } }
        // With 3 elements, every bit from 3 up is set in the last word, so only bits 0 to 2 stay
        // open. With 64 the word is full and nothing is masked.
        assertEquals(-1L shl 3, LongBitSet(elements(3), null).lastWord)
        assertEquals(0L, LongBitSet(elements(64), null).lastWord)
        // 130 elements need two words beyond the first 64. Long shift counts are taken mod 64, so
        // -1L shl 130 equals -1L shl 2, which leaves open only bits 0 and 1, the elements 128 and
        // 129.
        val wide = LongBitSet(elements(130), null)
        assertEquals(2, wide.words.size)
        assertEquals(-1L shl 130, wide.words[1])
    }

    @Test
    fun treeReaderReadsEveryKindOfValue() {
        val json = """{"name":"A \"b\"\u0021","n":[1,2.5,true,null,[]],"o":{"x":{}}}"""
        assertEquals(Json.parseToJsonElement(json), ValueReader(json).read())
        try {
            // A key with no value must fail with SerializationException rather than return a tree.
            ValueReader("{\"a\":}").read()
            throw AssertionError("expected a failure")
        } catch (e: SerializationException) {
            assertTrue(e.message!!.startsWith("Can't begin reading element"))
        }
    }

    @Test
    fun serializerHolderWritesAndReadsJsonTrees() {
        // A tree encoded with the holder's serializer must decode back to an equal tree.
        val serializer = SerializerHolder().serializer()
        val tree = Json.parseToJsonElement("""{"a":[1,"x"]}""")
        val encoded = Json.encodeToString(serializer, tree)
        assertEquals(tree, Json.decodeFromString(serializer, encoded))
    }
}
