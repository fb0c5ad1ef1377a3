/*
 * Transforms each incoming value according to the kind byte and forwards the result to the wrapped
 * collector: kind 0 keeps only Playable items, kind 1 forwards a TextState flag, and any other
 * kind forwards ToggleState.enabled.
 */
package unnamed

class ItemFilterCoroutine(
    private val collector: Collector,
    private val kind: Byte
) : Collector {
    override suspend fun collect(input: Any?) {
        when (kind.toInt()) {
            0 -> {
                // Input of the wrong type throws ClassCastException here.
                val items = (input as ItemsHolder).items
                val filtered = ArrayList<Any?>()
                for (item in items) {
                    if (item is Playable) filtered.add(item)
                }
                collector.collect(filtered)
            }
            1 -> {
                val flag = (input as TextState).flag
                collector.collect(flag)
            }
            else -> {
                val flag = (input as ToggleState).enabled
                collector.collect(flag)
            }
        }
    }
}
