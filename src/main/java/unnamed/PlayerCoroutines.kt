/*
 * Holds the small callables that the queue and its effects pass to the player or to coroutine
 * launchers: a duration lookup, a status collector, item loading, progress saving, the sleep timer
 * and a stream request. Each keeps only the values its work needs and ignores the continuation and
 * kind arguments. The work happens in invoke, when the launcher calls it with its scope or source.
 * Progress and watched saves both go through vm.ui twice, first to record and then to report.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// The coroutine blocks PlayerQueueViewModel and PlaybackEffect launch (Java builds them with a trailing null
// continuation and hands them to launch).

/** The player's link back to the queue it plays: the current item's duration as the queue knows it. */
class PlayerCallback(private val vm: PlayerQueueViewModel) : () -> Long {
    /**
     * Player.refresh calls this before each snapshot, so it returns the queue state's current
     * durationMs, which is 0 when unknown.
     */
    override fun invoke() = vm.state.value.durationMs
}

/** Feeds the player's status into PlaybackEffect kind 5 (state, end of item, progress saves). */
class QueueObserverCoroutine(private val vm: PlayerQueueViewModel, cont: Continuation<*>?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    /**
     * collect on a StateFlow never returns by itself, so this coroutine runs until its job is
     * cancelled; a single PlaybackEffect of kind 5 receives every distinct status.
     */
    override suspend fun invoke(scope: CoroutineScope) = vm.player.status.collect(PlaybackEffect(vm, 5))
}

/** Loads and starts one queue item. */
class PlaybackCoroutine(private val vm: PlayerQueueViewModel, private val item: MediaItem, private val positionMs: Long, cont: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SubtitleLoadCoroutine(vm, item, positionMs).run()
    }
}

/** Keeps an item's position on this device and reports it to its server (started: the first save after a load). */
class SaveProgressCoroutine(
    private val vm: PlayerQueueViewModel, private val item: MediaItem, private val position: Double,
    private val duration: Double, private val started: Boolean, cont: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The record comes before the report, so a report that throws still leaves the local
        // position saved.
        vm.ui.recordProgress(item, position, duration)
        vm.ui.reportProgress(item, position, duration, started)
    }
}

/** Saves a finished item as watched at its end. */
class MarkWatchedCoroutine(private val vm: PlayerQueueViewModel, private val item: MediaItem, private val duration: Double, cont: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the recorded copy is marked watched; the report gets the unchanged item with both
        // position and duration equal to duration, e.g. 3600.0 and 3600.0, and started false.
        vm.ui.recordProgress(item.copy(watched = true), duration, duration)
        vm.ui.reportProgress(item, duration, duration, false)
    }
}

/** Ends playback at the sleep timer's time; stop() clears the timer and cancels this job, so it comes last. */
class SleepTimerCoroutine(private val vm: PlayerQueueViewModel, private val endTimeMs: Long, cont: Continuation<*>?, kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // maxOf keeps the delay from going negative: an end time already 1000 ms past gives
        // delay(0), so playback ends at once.
        delay(maxOf(0L, endTimeMs - System.currentTimeMillis()))
        // pause is queued before stop, because stop cancels this job and nothing after it would
        // run.
        vm.player.pause()
        vm.stop()
    }
}

/** Asks a source how to stream an item. */
class RequestBlock(private val request: MediaItem, cont: Continuation<*>?, kind: Int) : suspend (MediaSource) -> StreamInfo {
    override suspend fun invoke(source: MediaSource) = source.getStreamInfo(request)
}
