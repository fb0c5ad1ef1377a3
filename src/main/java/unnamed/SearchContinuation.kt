package unnamed

class SearchContinuation internal constructor(
    private val root: SearchTree,
    private val state: SearchState
) {
    suspend operator fun invoke(sink: SearchSink) {
        val table = root.table
        val links = table.links
        var index = table.head
        while (index != Int.MAX_VALUE) {
            // The index of the following entry sits in bits 31..61 of the link word.
            val next = (links[index] shr 31 and 0x7FFF_FFFFL).toInt()
            state.current = index
            val key = root.table.keys[index]
            sink.emit(key)
            index = next
        }
    }
}
