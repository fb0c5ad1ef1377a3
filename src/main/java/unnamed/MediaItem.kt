/*
 * Defines the serializable record for any server entry, shared by every source. It adds extra
 * names for its fields, plus a bit-mask constructor and copy for Java callers; for example, a mask
 * of 1 shl 12 gives playable = true whatever value is passed. The @Transient mirrors are set from
 * the constructor values, so they follow every copy but are left out of stored JSON.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

enum class MediaType { FOLDER, VIDEO, AUDIO, OTHER }

typealias MediaKind = MediaType

/** A folder, video, audio or other entry of a server, with the user's state of it. */
@Serializable
data class MediaItem(
    @JvmField val id: String,
    @JvmField val serverId: String,
    @JvmField val kind: MediaType,
    @JvmField val title: String,
    @JvmField val subtitle: String? = null,
    @JvmField val artist: String? = null,
    @JvmField val album: String? = null,
    @JvmField val duration: Double? = null,
    @JvmField val artworkUrl: String? = null,
    @JvmField val position: Double? = null,
    @JvmField val watched: Boolean = false,
    @JvmField val favourite: Boolean = false,
    @JvmField val playable: Boolean = true,
    @JvmField val unavailableReason: String? = null,
    @JvmField val childCount: Int? = null,
    @JvmField val extras: Map<String, String> = emptyMap(),
) {
    /** Java callers' constructor: bit k of mask set means the default of parameter k. */
    constructor(
        id: String, serverId: String, kind: MediaType, title: String, subtitle: String?, artist: String?, album: String?,
        duration: Double?, artworkUrl: String?, position: Double?, watched: Boolean, favourite: Boolean, playable: Boolean,
        unavailableReason: String?, childCount: Int?, extras: Map<String, String>?, mask: Int,
    ) : this(
        id, serverId, kind, title,
        if (mask and (1 shl 4) != 0) null else subtitle,
        if (mask and (1 shl 5) != 0) null else artist,
        if (mask and (1 shl 6) != 0) null else album,
        if (mask and (1 shl 7) != 0) null else duration,
        if (mask and (1 shl 8) != 0) null else artworkUrl,
        if (mask and (1 shl 9) != 0) null else position,
        if (mask and (1 shl 10) != 0) false else watched,
        if (mask and (1 shl 11) != 0) false else favourite,
        if (mask and (1 shl 12) != 0) true else playable,
        if (mask and (1 shl 13) != 0) null else unavailableReason,
        if (mask and (1 shl 14) != 0) null else childCount,
        if (mask and (1 shl 15) != 0 || extras == null) emptyMap() else extras,
    )

    /**
     * These are left out of serialization. Each instance sets them once from serverId, kind,
     * duration, position and watched, which copy() passes again.
     */
    @Transient @JvmField val path: String = serverId
    @Transient @JvmField val type: MediaType = kind
    @Transient @JvmField val durationSeconds: Double? = duration
    @Transient @JvmField val progressSeconds: Double? = position
    @Transient @JvmField val completed: Boolean = watched

    /**
     * Each getter reads the current field; owner, sourceId and accountId all give serverId.
     */
    val owner: String get() = serverId
    val sourceId: String get() = serverId
    val accountId: String get() = serverId
    val imageUrl: String? get() = artworkUrl
    val subtitlePath: String? get() = artworkUrl
    val favorite: Boolean get() = favourite

    fun isFolder() = kind == MediaType.FOLDER

    fun isContainer() = isFolder()

    /**
     * Only VIDEO and AUDIO have something to play; FOLDER and OTHER give false.
     */
    fun hasSource() = kind == MediaType.VIDEO || kind == MediaType.AUDIO

    /**
     * For example, a mask of 1 shl 10, that is 1024, keeps the item's watched flag and takes the
     * given position and favourite; a mask of 0 takes all three arguments.
     */
    companion object {
        /** Java's copy: bits 9, 10 and 11 of mask keep the item's own position, watched and favourite. */
        @JvmStatic
        fun copy(item: MediaItem, position: Double?, watched: Boolean, favourite: Boolean, mask: Int): MediaItem =
            item.copy(
                position = if (mask and (1 shl 9) != 0) item.position else position,
                watched = if (mask and (1 shl 10) != 0) item.watched else watched,
                favourite = if (mask and (1 shl 11) != 0) item.favourite else favourite,
            )
    }
}
