/*
 * Runs player tasks one at a time on the main looper and republishes the engine's snapshot after
 * each one. dispatch posts a Runnable to the main handler, runs it, then calls refresh in the same
 * message. refresh passes the listener's duration to the engine as its fallback duration, stores a
 * fresh snapshot in the StateFlow and reschedules the half-second poll only while that snapshot is
 * playing or buffering. The task classes below are those Runnables: each keeps a kind code fixed
 * at construction and calls one engine method or sets backgroundAllowed.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The process-wide player: runs the player tasks on the main looper against the media engine and publishes the
 * engine's status (at least every 0.5 s while it plays or buffers, and after every task).
 */
class Player(context: Context) {
    /** The platform hook (picture-in-picture ratio). */
    @JvmField var platformHook: PlatformHook? = null
    /** Set by the play queue (PlayerCallback): the duration it knows for the current item, in ms. */
    @JvmField var listener: (() -> Long)? = null
    @JvmField var available = true
    /**
     * Written by BackgroundPlaybackTask (kind 3) and read by onHostStopped to decide whether
     * leaving the foreground pauses playback.
     */
    @JvmField @Volatile var backgroundAllowed = true
    val engine: MediaEngine = StandInMediaEngine()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Seeded with a snapshot at construction so collectors have a value before any task runs;
     * StateFlow skips an assignment equal to its current value, so an unchanged status reaches no
     * collector.
     */
    private val state = MutableStateFlow(engine.snapshot())
    val status: StateFlow<PlayerStatus> = state
    /**
     * One shared Runnable instance, so removeCallbacks in refresh can cancel the pending poll
     * before posting the next one; without that, every task would start another 500 ms chain.
     */
    private val poll = Runnable { refresh() }

    fun dispatch(task: Runnable) {
        // refresh runs after the task in the same posted message, so the status published next
        // always includes the task's effect.
        handler.post { task.run(); refresh() }
    }

    fun pause() = dispatch(Runnable { engine.pause() })

    fun onHostStopped() {
        // Pauses only when background playback is forbidden, and the pause is queued on the main
        // looper rather than applied at once.
        if (!backgroundAllowed) pause()
    }

    private fun refresh() {
        // The stand-in device knows no duration unless the stream names one: it ends at the item's duration then.
        (engine as? StandInMediaEngine)?.fallbackDurationMs = listener?.invoke() ?: 0L
        val now = engine.snapshot()
        state.value = now
        // Example: a snapshot that is neither playing nor buffering posts nothing, so polling
        // stops until the next task; a playing one schedules refresh again 500 ms later.
        handler.removeCallbacks(poll)
        if (now.playing || now.buffering) handler.postDelayed(poll, 500)
    }
}

/** Player task: kind 1 seeks to value (ms). */
class PlayerCommand(private val kind: Byte, private val value: Long, private val player: Player) : Runnable {
    override fun run() {
        // Any other kind does nothing; value is read only as a position in ms.
        if (kind.toInt() == 1) player.engine.seekTo(value)
    }
}

/** Player task: kind 0 plays, kind 1 stops and clears the item. */
class PauseCommand(private val player: Player, private val kind: Byte) : Runnable {
    override fun run() {
        val engine = player.engine
        // Any kind other than 0 stops, so only kind 0 plays.
        if (kind.toInt() == 0) engine.play() else engine.stop()
    }
}

/** Player task: kind 2 sets the speed (a Float), kind 20 selects the subtitle track (an index or null). */
open class PlayerSettingTask(private val player: Player, private val value: Any?, private val kind: Int) : Runnable {
    override fun run() {
        val engine = player.engine
        // value is cast by kind: for kind 2 a null or non-Float value throws, while kind 20 lets
        // null through to selectSubtitle.
        if (kind == 2) engine.setSpeed(value as Float) else if (kind == 20) engine.selectSubtitle(value as Int?)
    }
}

/** Selects a subtitle track (kind 20); the name is the code's own. */
class SetVolumeCommand(player: Player, track: Int?, kind: Byte) : PlayerSettingTask(player, track, kind.toInt())

/** Player task: loads an item at startMs with a subtitle track and plays it. */
class PlayMediaTask(private val request: CachedSubtitles, private val player: Player, private val subtitleIndex: Int?, private val startMs: Long) : Runnable {
    override fun run() {
        val engine = player.engine
        // load comes before play so play acts on the new item; the start position goes to load
        // rather than being sought afterwards.
        engine.load(request, subtitleIndex, startMs)
        engine.play()
    }
}

/** Player task: kind 3 allows or forbids playing on while the app is in the background. */
class BackgroundPlaybackTask(private val player: Player, private val flag: Boolean, private val kind: Byte) : Runnable {
    override fun run() {
        // Only sets the flag; it takes effect at the next onHostStopped.
        if (kind.toInt() == 3) player.backgroundAllowed = flag
    }
}
