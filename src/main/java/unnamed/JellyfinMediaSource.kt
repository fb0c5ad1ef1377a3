/*
 * Connects the app's browsing, playback, playlist and favourite features to a media server's HTTP
 * JSON API. Public calls build paths that hold the user id and pass them to request. That method
 * signs in lazily when no token is held, adds the authorization header, retries a 404 on a
 * fallback path, and turns error statuses into exceptions. fetchItemJson parses the body, and
 * toMediaItem maps each item object into a MediaItem. The token and user id are shared state:
 * signIn sets them under a mutex, and request clears the token on a 401 so the next call signs in
 * again. getStreamInfo reads the extras that toMediaItem stores, so it expects items built by that
 * method.
 */
package unnamed

import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

internal class JellyfinMediaSource(
    override val config: ServerConfig,
    private val store: Storage,
    private val deviceName: String,
) : MediaSource, Repository {
    override val cache: SourceCache = SourceCache(32)
    /**
     * The default policy is replaced only when the config holds a TLS fingerprint.
     */
    override val httpPolicy: HttpPolicy =
        if (config.tlsFingerprint.isEmpty()) HttpPolicy.DEFAULT else HttpPolicy(tlsFingerprint = config.tlsFingerprint)
    private val auth = config.credentials()
    /**
     * Every path passed to the server starts with '/', so trimming trailing slashes keeps the
     * joined URL to a single slash.
     */
    private val baseUrl = config.url.trimEnd('/')
    /**
     * Makes signIn calls run one at a time. A caller that waited on the lock then finds the token
     * already set and, when a user id is also held, only checks it with /Users/Me instead of
     * posting credentials again.
     */
    private val lock = Mutex()

    /**
     * Read without the lock by request, headers and user, and written by signIn and by request on
     * a 401. An empty stored token starts as null so that the first call signs in.
     */
    @Volatile
    private var accessToken: String? = config.accessToken.ifEmpty { null }

    /**
     * Starts from the stored config and is replaced on each password sign-in; it becomes empty
     * when the server's reply has no user id.
     */
    @Volatile
    private var userId: String = config.userId
    val logTag: String = config.logTag()

    // Failures while checking the stored session are ignored.
    override suspend fun checkSession() {
        // With no token there is nothing to check. The response is not inspected, so this call
        // only reaches the server.
        if (accessToken == null) return
        try {
            withContext(Dispatchers.IO) { store.execute("GET", "$baseUrl/Users/Me", headers(), null) }
        } catch (_: Throwable) {
        }
    }

    /**
     * Makes two fetches, the item and its direct children, each trying the /Items form first and
     * the /Users/{id} form on a 404. Children are split into folders and files in server order.
     * The breadcrumb holds only this item.
     */
    override suspend fun getItemDetails(itemId: String): FolderContents {
        val item = fetchItemJson(
            "/Items/${itemId.urlEncode()}?userId=${user()}&Fields=PrimaryImageAspectRatio,ChildCount,MediaSources,Path,ProductionYear,UserData&EnableImageTypes=Primary",
            "/Users/${user()}/Items/${itemId.urlEncode()}",
        ).asObject()
        val children = fetchItemJson(
            "/Items?userId=${user()}&ParentId=${itemId.urlEncode()}&SortBy=ParentIndexNumber,IndexNumber,SortName&SortOrder=Ascending&Fields=PrimaryImageAspectRatio,ChildCount,MediaSources,Path,ProductionYear,UserData&EnableImageTypes=Primary",
            "/Users/${user()}/Items?ParentId=${itemId.urlEncode()}&SortBy=ParentIndexNumber,IndexNumber,SortName&Fields=PrimaryImageAspectRatio,ChildCount,MediaSources,Path,ProductionYear,UserData&EnableImageTypes=Primary",
        ).asObject().array("Items").map { toMediaItem(it.asObject()) }
        val parent = toMediaItem(item)
        return FolderContents(
            itemId,
            parent.title,
            listOf(PathItem(itemId, parent.title)),
            children.filter { it.isFolder() },
            children.filterNot { it.isFolder() },
            imageUrl = parent.imageUrl,
            favorite = parent.favorite,
            item = parent,
        )
    }

    override suspend fun getHomeSections(): List<HomeRow> {
        // Each row is fetched on its own, and any failure, including an expired sign-in, gives an
        // empty list, so one failing endpoint hides only its own row.
        val resume = runCatching {
            fetchItemJson(
                "/UserItems/Resume?userId=${user()}&Limit=20&MediaTypes=Video,Audio&Fields=PrimaryImageAspectRatio,ChildCount,MediaSources,Path,ProductionYear,UserData&EnableImageTypes=Primary",
                "/Users/${user()}/Items/Resume?Limit=20&Fields=PrimaryImageAspectRatio,ChildCount,MediaSources,Path,ProductionYear,UserData&EnableImageTypes=Primary",
            ).asObject().array("Items").map { toMediaItem(it.asObject()) }
        }.getOrDefault(emptyList())
        val latest = runCatching {
            // This endpoint answers with a bare array rather than an object with "Items", hence
            // asArray.
            fetchItemJson(
                "/Items/Latest?userId=${user()}&Limit=24&Fields=PrimaryImageAspectRatio,ChildCount,MediaSources,Path,ProductionYear,UserData&EnableImageTypes=Primary",
                "/Users/${user()}/Items/Latest?Limit=24&Fields=PrimaryImageAspectRatio,ChildCount,MediaSources,Path,ProductionYear,UserData&EnableImageTypes=Primary",
            ).asArray().map { toMediaItem(it.asObject()) }
        }.getOrDefault(emptyList())
        val favorites = runCatching {
            fetchItemJson(
                "/Items?userId=${user()}&Filters=IsFavorite&Recursive=true&Limit=40&Fields=PrimaryImageAspectRatio,ChildCount,MediaSources,Path,ProductionYear,UserData&EnableImageTypes=Primary",
                "/Users/${user()}/Items?Filters=IsFavorite&Recursive=true&Limit=40&Fields=PrimaryImageAspectRatio,ChildCount,MediaSources,Path,ProductionYear,UserData&EnableImageTypes=Primary",
            ).asObject().array("Items").map { toMediaItem(it.asObject()) }
        }.getOrDefault(emptyList())
        val rows = listOf(
            HomeRow("Continue watching", resume, true),
            HomeRow("Favourites", favorites, false),
            HomeRow("Recently added", latest, false),
        )
        // Rows with no items are dropped. For example, with only favourites the result is a single
        // row.
        return rows.filter { it.items.isNotEmpty() }
    }

    /**
     * The main path limits results to the listed item types and 100 hits; the fallback path has no
     * type filter.
     */
    override suspend fun search(query: String): List<MediaItem> = fetchItemJson(
        "/Items?userId=${user()}&SearchTerm=${query.urlEncode()}&Recursive=true&Limit=100&IncludeItemTypes=Movie,Episode,Video,Audio,MusicAlbum,Series,Season,MusicVideo,AudioBook,Folder&Fields=PrimaryImageAspectRatio,ChildCount,MediaSources,Path,ProductionYear,UserData&EnableImageTypes=Primary",
        "/Users/${user()}/Items?SearchTerm=${query.urlEncode()}&Recursive=true&Limit=100&Fields=PrimaryImageAspectRatio,ChildCount,MediaSources,Path,ProductionYear,UserData&EnableImageTypes=Primary",
    ).asObject().array("Items").map { toMediaItem(it.asObject()) }

    /**
     * Reuses the full details fetch, so this costs two requests. Files are the non-folder
     * children.
     */
    override suspend fun getItemSummary(itemId: String): ItemSummary {
        val details = getItemDetails(itemId)
        return ItemSummary(itemId, details.title, details.files, 0)
    }

    override suspend fun getImageBytes(url: String): ByteArray? {
        // Only "img:" URLs made by toMediaItem are handled; the rest of the URL is the item id
        // whose primary image is requested.
        if (!url.startsWith("img:")) return null
        if (accessToken == null) signIn(null)
        val response = withContext(Dispatchers.IO) {
            store.execute("GET", "$baseUrl/Items/${url.removePrefix("img:").urlEncode()}/Images/Primary", headers(), null)
        }
        // Returns null on a failed status or an empty body instead of throwing. Because
        // store.execute is called directly, a 401 here does not clear the token.
        return response.body.takeIf { response.isSuccessful() && it.isNotEmpty() }
    }

    override suspend fun getUserViews(): List<MediaItem> = fetchItemJson("/UserViews?userId=${user()}", "/Users/${user()}/Views")
        .asObject().array("Items").map { toMediaItem(it.asObject()) }

    override suspend fun getPlaylists(): List<Playlist> = fetchItemJson(
        "/Items?userId=${user()}&IncludeItemTypes=Playlist&Recursive=true&Fields=PrimaryImageAspectRatio,ChildCount,MediaSources,Path,ProductionYear,UserData&EnableImageTypes=Primary",
        "/Users/${user()}/Items?IncludeItemTypes=Playlist&Recursive=true&Fields=PrimaryImageAspectRatio,ChildCount,MediaSources,Path,ProductionYear,UserData&EnableImageTypes=Primary",
    ).asObject().array("Items").map {
        val item = toMediaItem(it.asObject())
        // A playlist with no ChildCount counts as 0 items.
        Playlist(item.childCount ?: 0, item.id, item.title, item.imageUrl)
    }

    override suspend fun createPlaylist(name: String, itemIds: List<MediaItem>): String {
        val body = jsonObjectOf(
            "Name" to name,
            "Ids" to itemIds.map { it.id },
            "UserId" to user(),
            "MediaType" to null,
        )
        // request throws on error statuses. A reply without "Id" yields an empty string.
        val text = request("/Playlists", method = "POST", body = body).text()
        return appJson.parseToJsonElement(text).asObject().str("Id") ?: ""
    }

    override suspend fun addToPlaylist(playlistId: String, itemIds: List<MediaItem>) {
        // Item ids are joined with commas into the single ids parameter.
        request(
            "/Playlists/${playlistId.urlEncode()}/Items?ids=${itemIds.joinToString(",") {
                it.id
            }}&userId=${user()}",
            method = "POST",
        )
    }

    override suspend fun getStreamInfo(item: MediaItem): StreamInfo {
        if (accessToken == null) signIn(null)
        // The media source id comes from the first source toMediaItem saw; without one, the item
        // id is used.
        val selectedVersion = item.extras["mediaSourceId"] ?: item.id
        val resourceKind = if (item.type == MediaType.AUDIO) "Audio" else "Videos"
        // Only the first container name is used, e.g. "mkv,webm" gives ".mkv"; with no container
        // the URL has no extension.
        val extension = item.extras["container"]?.substringBefore(',')?.let { ".$it" }.orEmpty()
        // Everything that is not audio, folders included, uses the Videos path.
        val url = "$baseUrl/$resourceKind/${item.id.urlEncode()}/stream$extension?static=true&mediaSourceId=${selectedVersion.urlEncode()}"
        val tracks = (item.extras["subtitles"] ?: "").split('\n').filter(String::isNotBlank).map { line ->
            // Each line is "index<TAB>label<TAB>codec"; missing parts are empty.
            val (index, label, codec) = (line.split('\t') + listOf("", "", "")).take(3)
            // Each track URL uses the stream index and the same media source as the video, and
            // asks for a .vtt file. For example, "3\tEnglish" pads to index "3", label "English",
            // codec "".
            SubtitleTrack(
                label,
                codec,
                "$baseUrl/Videos/${item.id.urlEncode()}/${selectedVersion.urlEncode()}/Subtitles/$index/Stream.vtt",
            )
        }
        // The token goes into the returned header because the player fetches the URL itself.
        return StreamInfo(url, mapOf("Authorization" to authHeader(true)), null, tracks)
    }

    override suspend fun setFavorite(item: MediaItem, favorite: Boolean) {
        // POST marks the item as a favourite and DELETE unmarks it; both retry the fallback path
        // on a 404.
        val method = if (favorite) "POST" else "DELETE"
        request(
            "/UserFavoriteItems/${item.id.urlEncode()}?userId=${user()}",
            method,
            fallback = "/Users/${user()}/FavoriteItems/${item.id.urlEncode()}",
        )
    }

    override suspend fun reportProgress(item: MediaItem, position: Double, duration: Double, started: Boolean) {
        val body = jsonObjectOf(
            "ItemId" to item.id,
            "MediaSourceId" to (item.extras["mediaSourceId"] ?: item.id),
            "PositionTicks" to (position * 10_000_000).toLong(),
            "IsPaused" to false,
            "PlayMethod" to "DirectStream",
            "CanSeek" to true,
        )
        // The first report goes to the start endpoint and later ones to the progress endpoint, as
        // chosen by started.
        request(if (started) "/Sessions/Playing" else "/Sessions/Playing/Progress", "POST", body)
    }

    override suspend fun deleteItem(itemId: String) {
        request("/Items/${itemId.urlEncode()}", method = "DELETE")
    }

    override suspend fun signIn(password: String?): ServerConfig {
        lock.withLock {
            // A stored token is checked first and kept while the server accepts it.
            if (password == null && accessToken != null && userId.isNotEmpty()) {
                // Only a 401 means the token was rejected. Any other failed status throws instead
                // of falling through to a password sign-in.
                val check = withContext(Dispatchers.IO) { store.execute("GET", "$baseUrl/Users/Me", headers(), null) }
                if (check.isSuccessful()) return config
                if (check.status != 401) throw ServerException("The Jellyfin server answered ${check.status}.", null)
                accessToken = null
            }
            // A passed password wins over the stored one. An empty passed password is sent as is,
            // while an empty stored password with a null argument asks the user.
            val secret = password ?: config.password
            if (config.userName.isBlank()) throw ServerException("Enter the Jellyfin user name.", null)
            if (secret.isEmpty() && password == null) throw AuthException("Enter your Jellyfin password.")
            val response = withContext(Dispatchers.IO) {
                store.execute(
                    "POST",
                    "$baseUrl/Users/AuthenticateByName",
                    mapOf("Authorization" to authHeader(false), "Content-Type" to "application/json"),
                    jsonObjectOf("Username" to config.userName, "Pw" to secret).toString(),
                )
            }
            if (response.status == 401 || response.status == 403) throw AuthException("Jellyfin did not accept the user name or password.")
            if (!response.isSuccessful()) throw ServerException("The Jellyfin server answered ${response.status}. Is this the right address?", null)
            val result = appJson.parseToJsonElement(response.text()).asObject()
            val token = result.str("AccessToken") ?: throw ServerException("Jellyfin sent no access token.", null)
            accessToken = token
            userId = result.obj("User").str("Id") ?: ""
            FfmpegEngine.log(logTag, "Signed in to Jellyfin as ${config.userName}.")
            // The name is kept when not blank. The returned copy carries the new token and user
            // id; the class's own config is not changed, so the fields hold the live values.
            return config.copy(
                name = config.name.ifBlank { result.obj("User").str("ServerName") ?: result.str("ServerId")?.let { "Jellyfin" } ?: "Jellyfin" },
                password = password ?: config.password,
                userId = userId,
                accessToken = token,
            )
        }
    }

    /**
     * Statuses below 400 are returned as they are. The 401 and 400+ checks look at the last
     * response, which is the fallback's when a retry happened. After a 401 the cleared token makes
     * the next call sign in again with the stored password.
     */
    suspend fun request(path: String, method: String = "GET", body: JsonObject? = null, fallback: String? = null): HttpResult {
        if (accessToken == null) signIn(null)
        var response = withContext(Dispatchers.IO) { store.execute(method, baseUrl + path, headers(), body?.toString()) }
        // A 404 on the main path is retried on the fallback path.
        if (response.status == 404 && fallback != null) {
            response = withContext(Dispatchers.IO) { store.execute(method, baseUrl + fallback, headers(), body?.toString()) }
        }
        if (response.status == 401) {
            accessToken = null
            throw AuthException("Your Jellyfin sign-in expired. Enter the password again.")
        }
        if (response.status >= 400) throw ServerException("The Jellyfin server answered ${response.status}.", null)
        return response
    }

    /**
     * Produces e.g. MediaBrowser Client="...", Device="Phone", DeviceId="abc", Version="1.0.0",
     * Token="t". Quotes are removed from the device name so it cannot end its quoted value. signIn
     * passes false so no stale token is sent.
     */
    fun authHeader(withToken: Boolean): String {
        val id = config.deviceId.ifEmpty { config.id }
        val fields = buildList {
            add("Client=\"HomeStream Player\"")
            add("Device=\"${deviceName.replace("\"", "")}\"")
            add("DeviceId=\"$id\"")
            add("Version=\"1.0.0\"")
            if (withToken && accessToken != null) add("Token=\"$accessToken\"")
        }.joinToString(", ")
        return "MediaBrowser $fields"
    }

    fun toMediaItem(json: JsonObject): MediaItem {
        val type = json.str("Type") ?: ""
        // An IsFolder flag or a container type wins over MediaType, so a Series is a FOLDER. Video
        // is checked before audio, and anything else is OTHER.
        val isFolder = json.bool("IsFolder") == true || type in setOf(
            "CollectionFolder", "Folder", "BoxSet", "Series", "Season", "MusicAlbum", "MusicArtist", "Playlist", "UserView",
        )
        val mediaType = json.str("MediaType")
        val kind = when {
            isFolder -> MediaType.FOLDER
            mediaType == "Video" || type in setOf("Movie", "Episode", "Video", "MusicVideo", "Trailer") -> MediaType.VIDEO
            mediaType == "Audio" || type in setOf("Audio", "AudioBook") -> MediaType.AUDIO
            else -> MediaType.OTHER
        }
        // Ticks are 100 ns units.
        val duration = (json["RunTimeTicks"] as? JsonPrimitive)?.longOrNull?.let { it / 1E07 }
        val userData = json.obj("UserData")
        // A zero or missing position becomes null rather than 0.
        val position = (userData["PlaybackPositionTicks"] as? JsonPrimitive)?.longOrNull
            ?.takeIf { it > 0L }
            ?.let { it / 1E07 }
        val artist = (json.array("Artists").firstOrNull() as? JsonPrimitive)?.content ?: json.str("AlbumArtist")
        val subtitle = when (kind) {
            // Gives "1 item" or "3 items"; without ChildCount the type name is shown.
            MediaType.FOLDER -> json.integer("ChildCount")?.let { "$it item" + (if (it == 1) "" else "s") } ?: type
            MediaType.VIDEO -> {
                val series = json.str("SeriesName")?.let { name ->
                    json.integer("IndexNumber")?.let { "$name \u00b7 E$it" } ?: name
                }
                val year = json.integer("ProductionYear")
                // Missing parts are skipped, e.g. "Show · E4 · 2019" followed by the duration
                // text.
                listOfNotNull(series, year?.toString(), duration?.let { formatDuration(it) }).joinToString(" \u00b7 ")
            }
            MediaType.AUDIO -> listOfNotNull(artist, json.str("Album")).joinToString(" \u00b7 ")
            else -> type
        }
        val id = json.str("Id") ?: ""
        // Only the first media source supplies the source id, container and subtitle streams.
        val source = json.array("MediaSources").firstOrNull()?.asObject()
        val streams = source?.array("MediaStreams") ?: emptyList()
        // A subtitle stream is kept unless it is marked explicitly as not text, so a missing flag
        // counts as text. Each stream becomes a tab-separated line that getStreamInfo splits
        // again.
        val subtitles = streams.map { it.asObject() }
            .filter { it.str("Type") == "Subtitle" && it.bool("IsTextSubtitleStream") != false }
            .joinToString("\n") { "${it.integer("Index")}\t${it.str("DisplayTitle").orEmpty()}\t${it.str("Codec").orEmpty()}" }
        val primaryTag = json.obj("ImageTags").str("Primary")
        // Uses the item's own id when it has a primary image tag, otherwise its album id; with
        // neither there is no image.
        val imageUrl = if (primaryTag == null && json.str("AlbumId") == null) {
            null
        } else {
            "img:" + (if (json.obj("ImageTags").str("Primary") != null) id else json.str("AlbumId"))
        }
        val extras = buildMap {
            put("type", type)
            source?.str("Id")?.let { put("mediaSourceId", it) }
            source?.str("Container")?.let { put("container", it) }
            if (subtitles.isNotEmpty()) put("subtitles", subtitles)
        }
        return MediaItem(
            id,
            config.id,
            kind,
            json.str("Name") ?: "",
            subtitle,
            artist,
            json.str("Album"),
            duration,
            imageUrl,
            position,
            userData.bool("Played") == true,
            userData.bool("IsFavorite") == true,
            kind != MediaType.OTHER,
            childCount = json.integer("ChildCount"),
            extras = extras,
        )
    }

    /** The user id for a path, signing in first when no token is held, so a path is not built before the sign-in sets it. */
    private suspend fun user(): String {
        // May throw the sign-in exceptions before any path is built.
        if (accessToken == null) signIn(null)
        return userId
    }

    /**
     * The token is included only while one is held.
     */
    fun headers(): Map<String, String> = mapOf(
        "Authorization" to authHeader(true),
        "Accept" to "application/json",
    )

    suspend fun fetchItemJson(path: String, fallback: String): JsonElement {
        val text = request(path, fallback = fallback).text()
        // A blank body becomes an empty object rather than a parse error.
        return if (text.isBlank()) JsonObject(emptyMap()) else appJson.parseToJsonElement(text)
    }

    companion object {
        /**
         * URLEncoder turns spaces into '+', which is replaced with %20 for use in paths, e.g. "a
         * b" becomes "a%20b". A literal '+' has already been encoded as %2B, so it stays distinct.
         */
        fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8").replace("+", "%20")
    }
}
