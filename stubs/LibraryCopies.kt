// Small shapes of library internals that the bundled Kotlin copies use: androidx.collection's ordered-set table,
// the flow pieces of JobLauncher, the controller of PlaybackCommandCoroutine and the state types ItemFilterCoroutine
// filters.
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The linked table of an ordered set: links[i] holds the previous (bits 0-30) and next (bits 31-61) index. */
class SearchTable(@JvmField val links: LongArray, @JvmField val head: Int, @JvmField val keys: Array<Any?>)

class SearchTree(@JvmField val table: SearchTable)

class SearchState(@JvmField var current: Int)

fun interface SearchSink {
    suspend fun emit(x: Any?)
}

interface LauncherSource {
    fun events(): Flow<Any?>
}

/** Where JobRequest hands the events on, with the kind of request that received them. */
class LaunchTarget {
    val received = ArrayList<Pair<Int, Any?>>()
}

class JobRequest(private val target: LaunchTarget, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target.received.add(kind to value)
    }
}

interface PlaybackHost {
    val controller: PlaybackController
}

interface PlaybackController {
    suspend fun waitFor(packed: Long): Any?
    suspend fun step(source: StepSource, step: PlaybackStep)
    suspend fun seek(position: Long, animate: Boolean)
}

class PackedPosition(@JvmField val packedValue: Long)

enum class StepSource { UserInput, SideEffect }

data class PlaybackStep(val position: Long, val extra: Any?)

interface ItemsHolder {
    val items: List<Any?>
}

interface Playable

interface TextState {
    val flag: Any?
}

interface ToggleState {
    val enabled: Boolean
}
