/*
 * Exercises small coroutine and flow pieces one at a time: a binary heap of ordered nodes, a flow
 * stage that drops repeats, an item filter with three modes, an await helper with a job launcher,
 * and a playback command runner. Each test builds its collaborators as local objects, drives them
 * directly or inside runBlocking, and checks the exact values they record.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class CoroutinesLibraryTest {
    /**
     * Nodes are ordered by time alone, and the cast means the heap may hold only Task nodes.
     */
    private class Task(private val time: Int) : ThreadSafeHeapNode() {
        override fun compareTo(other: ThreadSafeHeapNode) = time.compareTo((other as Task).time)
        override fun toString() = "t$time"
    }

    @Test
    fun heapReturnsNodesInOrderAndRemoveAtKeepsIt() {
        val heap = ThreadSafeHeap()
        val tasks = listOf(5, 3, 9, 1, 7, 2).map(::Task)
        tasks.forEach(heap::add)
        // tasks[2] is the node with time 9, so it is taken from the middle of the heap by its own
        // index rather than from the top.
        val nine = tasks[2]
        assertSame(nine, heap.removeAt(nine.index))
        assertEquals(-1, nine.index)
        // Draining with removeAt(0) until size is 0 yields the remaining nodes smallest first: 1,
        // 2, 3, 5, 7.
        val order = generateSequence { if (heap.size() > 0) heap.removeAt(0) else null }.map { it.toString() }.toList()
        assertEquals(listOf("t1", "t2", "t3", "t5", "t7"), order)
    }

    @Test
    fun distinctFlowDropsRepeats() {
        // The upstream emits straight into the collector with the continuation it was given, and
        // the collecting lambda below never suspends.
        val upstream = DataFlow { collector, continuation ->
            for (v in listOf(1, 1, 2, 2, 2, 3, 1)) collector.emit(v, continuation)
            Unit
        }
        val seen = ArrayList<Any?>()
        FlowCollectLambda(upstream).collect({ v, _ -> seen.add(v); Unit }, null)
        // Only adjacent repeats are dropped, so the final 1 comes through again after 3.
        assertEquals(listOf(1, 2, 3, 1), seen)
    }

    private class Item(val name: String) : Playable

    @Test
    fun itemFilterKeepsPlayableItemsAndPassesFlags() = runBlocking {
        val out = ArrayList<Any?>()
        val sink = object : Collector {
            override suspend fun collect(input: Any?) {
                out.add(input)
            }
        }
        val a = Item("a")
        // Mode 0 keeps only the Playable entries of the holder's items, so "folder" and null are
        // left out and the list [a] is sent on.
        ItemFilterCoroutine(sink, 0).collect(object : ItemsHolder {
            override val items = listOf(a, "folder", null)
        })
        // Modes 1 and 2 each pass on one field of the state: the text flag for mode 1 and the
        // enabled flag for mode 2.
        ItemFilterCoroutine(sink, 1).collect(object : TextState {
            override val flag = "on"
        })
        ItemFilterCoroutine(sink, 2).collect(object : ToggleState {
            override val enabled = true
        })
        assertEquals(listOf(listOf(a), "on", true), out)
    }

    @Test
    fun awaitAndLauncherCollectEvents() = runBlocking {
        val deferred = CompletableDeferred<Int>()
        // The deferred is completed first, so the await returns at once inside runBlocking.
        deferred.complete(4)
        conditionalAwait(deferred)
        val target = LaunchTarget()
        val launcher = JobLauncher(object : LauncherSource {
            override fun events() = flowOf("press", "release")
        }, target)
        launcher.launchFirst()
        launcher.launchThird()
        // Each launch tags both events with its own number: 0 for the first launch and 2 for the
        // third.
        assertEquals(listOf(0 to "press", 0 to "release", 2 to "press", 2 to "release"), target.received)
    }

    @Test
    fun playbackCommandsReachTheController() = runBlocking {
        val calls = ArrayList<String>()
        val host = object : PlaybackHost {
            override val controller = object : PlaybackController {
                override suspend fun waitFor(packed: Long): Any? = "waited $packed"
                override suspend fun step(source: StepSource, step: PlaybackStep) {
                    calls.add("step $source ${step.position}")
                }

                override suspend fun seek(position: Long, animate: Boolean) {
                    calls.add("seek $position $animate")
                }
            }
        }
        // With no mode given, the packed position goes to waitFor, and run returns that call's
        // answer.
        assertEquals("waited 7", PlaybackCommandCoroutine(host).run(PackedPosition(7)))
        PlaybackCommandCoroutine(host, 10, 1).run(null)
        PlaybackCommandCoroutine(host, 20, 2).run(null)
        PlaybackCommandCoroutine(host, 30, 3).run(null)
        assertEquals(listOf("step UserInput 10", "seek 20 true", "seek 30 false"), calls)
    }
}
