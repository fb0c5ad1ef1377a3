/*
 * Immutable snapshot of the play queue and player state that the player screen renders; callers
 * replace it whole through copy. currentItem and hasVideo derive from queue and currentIndex and
 * tolerate an index outside the queue. The secondary constructor and the static copy serve Java
 * callers, which cannot use named or default arguments: both take an int mask in which a set bit
 * picks the default or existing value over the argument passed.
 */
package unnamed

/** What the player screen shows: the queue, the current item and the player's state. */
data class PlayerState(
    @JvmField val queue: List<MediaItem> = emptyList(),
    @JvmField val currentIndex: Int = 0,
    @JvmField val isPlaying: Boolean = false,
    @JvmField val isBuffering: Boolean = false,
    @JvmField val isLoading: Boolean = false,
    @JvmField val positionMs: Long = 0,
    @JvmField val durationMs: Long = 0,
    @JvmField val error: String? = null,
    @JvmField val shuffled: Boolean = false,
    @JvmField val repeatMode: RepeatMode = RepeatMode.OFF,
    @JvmField val playbackSpeed: Float = 1f,
    @JvmField val sleepTimerEndMs: Long? = null,
    @JvmField val stopAfterCurrent: Boolean = false,
    @JvmField val subtitleTracks: List<SubtitleTrack> = emptyList(),
    @JvmField val subtitleIndex: Int? = null,
    @JvmField val showVideo: Boolean = false,
    @JvmField val pendingPrompt: PendingPrompt? = null,
) {
    /** Java's constructor: bits 9 and 10 of mask set mean the default repeat mode and speed; the rest are defaults. */
    constructor(repeatMode: RepeatMode?, playbackSpeed: Float, mask: Int) : this(
        repeatMode = if (mask and (1 shl 9) != 0 || repeatMode == null) RepeatMode.OFF else repeatMode,
        playbackSpeed = if (mask and (1 shl 10) != 0) 1f else playbackSpeed,
    )

    /**
     * getOrNull gives null for an empty queue or an index outside it, e.g. currentIndex 0 with an
     * empty queue.
     */
    fun currentItem(): MediaItem? = queue.getOrNull(currentIndex)

    /**
     * False when there is no current item, since a null kind never equals VIDEO.
     */
    fun hasVideo() = currentItem()?.kind == MediaType.VIDEO

    /**
     * Static so that Java calls PlayerState.copy(s, …) with every field in declaration order plus
     * the mask; bits follow that order, from 0 for queue to 16 for pendingPrompt.
     */
    companion object {
        /** Java's copy: bit k of mask set keeps field k of s. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun copy(
            s: PlayerState, queue: List<*>?, currentIndex: Int, isPlaying: Boolean, isBuffering: Boolean,
            isLoading: Boolean, positionMs: Long, durationMs: Long, error: String?, shuffled: Boolean,
            repeatMode: RepeatMode?, playbackSpeed: Float, sleepTimerEndMs: Long?, stopAfterCurrent: Boolean,
            subtitleTracks: List<*>?, subtitleIndex: Int?, showVideo: Boolean, pendingPrompt: PendingPrompt?, mask: Int,
        ): PlayerState {
            // Example: mask 0b11 keeps s.queue and s.currentIndex and takes every other field from
            // the arguments; mask 0 takes all of them from the arguments.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // Arguments for kept fields are ignored, so Java may pass null or zero for them; when
            // their bit is clear, queue, repeatMode and subtitleTracks must be non-null, or the
            // cast or !! throws.
            return PlayerState(
                if (keep(0)) s.queue else queue as List<MediaItem>,
                if (keep(1)) s.currentIndex else currentIndex,
                if (keep(2)) s.isPlaying else isPlaying,
                if (keep(3)) s.isBuffering else isBuffering,
                if (keep(4)) s.isLoading else isLoading,
                if (keep(5)) s.positionMs else positionMs,
                if (keep(6)) s.durationMs else durationMs,
                if (keep(7)) s.error else error,
                if (keep(8)) s.shuffled else shuffled,
                if (keep(9)) s.repeatMode else repeatMode!!,
                if (keep(10)) s.playbackSpeed else playbackSpeed,
                if (keep(11)) s.sleepTimerEndMs else sleepTimerEndMs,
                if (keep(12)) s.stopAfterCurrent else stopAfterCurrent,
                if (keep(13)) s.subtitleTracks else subtitleTracks as List<SubtitleTrack>,
                if (keep(14)) s.subtitleIndex else subtitleIndex,
                if (keep(15)) s.showVideo else showVideo,
                if (keep(16)) s.pendingPrompt else pendingPrompt,
            )
        }
    }
}
