// kotlinx.coroutines.flow.FlowCollector with emit named collect.
package unnamed

import kotlinx.coroutines.flow.FlowCollector

interface Collector : FlowCollector<Any?> {
    suspend fun collect(input: Any?)

    override suspend fun emit(value: Any?) = collect(value)
}
