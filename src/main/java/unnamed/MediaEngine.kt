/*
 * Declares the calls a player backend must answer: loading with a start time and subtitle choice,
 * transport controls, and a status snapshot.
 */
package unnamed

/** The media-player device the Player drives; snapshot() is what the Player's status reports. */
interface MediaEngine {
    fun load(request: CachedSubtitles, subtitleIndex: Int?, startMs: Long)
    fun play()
    fun pause()
    fun stop()
    fun seekTo(ms: Long)
    fun setSpeed(speed: Float)
    fun selectSubtitle(index: Int?)
    fun release()
    fun snapshot(): PlayerStatus
}
