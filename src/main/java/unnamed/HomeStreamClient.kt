/*
 * Talks to one HomeStream server over JSON HTTP and maps its answers to the app's media types.
 * Every request goes through send, which tries the known base addresses in turn and remembers the
 * one that answered. Sign-in either pairs, trading the one-time code for a device token, or opens
 * a session by signing the device id and time with the private key. current accumulates what was
 * learned, and signIn returns it.
 */
package unnamed

import java.net.URLEncoder
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * A HomeStream server, paired by QR code: HTTPS with the CA of the QR code pinned, a device token from pairing, and
 * sessions opened with a signature of the device key.
 */
class HomeStreamClient(
    override val config: ServerConfig,
    private val store: Storage,
    private val deviceName: String,
) : MediaSource, Repository {
    override val cache: SourceCache = SourceCache(32)
    override val httpPolicy: HttpPolicy = HttpPolicy.forConfig(config)
    /**
     * Guards pairing and session opening. The kotlinx Mutex is not reentrant, so code already
     * holding it calls openSession directly rather than session().
     */
    private val lock = Mutex()

    /** The first base address that answered. */
    @Volatile
    private var base: String? = null

    /** The config with what this client learned since (device token, session), which signIn returns. */
    @Volatile
    private var current: ServerConfig = config

    private val deviceToken: String get() = current.deviceToken

    @Volatile
    private var sessionToken: String? = config.accessToken.ifEmpty { null }

    /** `config.url`, then `https://<address>:<port>` for each address, the one that answered last first. */
    private fun bases(): List<String> = (listOfNotNull(base, config.url.trimEnd('/').ifEmpty { null }) +
        config.addresses.map { "https://" + CredentialFiller.bracketed(it) + ":" + config.port }).distinct()

    /** One request, tried on each base until one answers; the last failure is thrown when none does. */
    private suspend fun send(method: String, path: String, headers: Map<String, String>, body: String?): HttpResult {
        var failure: ServerException? = null
        // Candidates come in this order: the last base that answered, then config.url without
        // trailing slashes, then each address with the port. distinct drops repeats, so an address
        // that answered is tried first and not again later.
        for (candidate in bases()) {
            try {
                val result = withContext(Dispatchers.IO) { store.execute(method, candidate + path, headers, body) }
                base = candidate
                return result
            } catch (e: ServerException) {
                failure = e
            }
        }
        throw failure ?: ServerException("This HomeStream server has no address.", null)
    }

    override suspend fun signIn(password: String?): ServerConfig = lock.withLock {
        // A pending pairing code means the device is not paired yet; otherwise the device token
        // opens a new session. A null password falls back to the stored one.
        if (current.pairingCode.isNotEmpty()) pair(password ?: current.password)
        else current.copy(accessToken = openSession())
    }

    /** POST /api/pair with the one-time code, the password and this device's public key. */
    private suspend fun pair(password: String): ServerConfig {
        val body = buildJsonObject {
            put("code", config.pairingCode)
            put("password", password)
            put("deviceId", config.deviceId)
            put("deviceName", deviceName)
            // credential holds the private key before '|' and the public key after it. Only the
            // public half is sent; openSession uses the other half.
            put("publicKey", config.credential.substringAfter('|'))
            put("requestTime", current.requestTime)
        }
        val response = send("POST", "/api/pair", JSON_HEADERS, body.toString())
        when (response.status) {
            401 -> throw AuthenticationException("The password was not accepted.")
            410 -> throw ServerException("This QR code was used or expired. Show a new one on the server.", null)
            // 409 means the server wants confirmation. Its time (0 if missing or not a number) and
            // its message travel in the exception instead of a result.
            409 -> {
                val answer = parse(response)
                throw ConfirmationException(
                    (answer["time"] as? JsonPrimitive)?.longOrNull ?: 0L,
                    answer.text("detail") ?: "Confirm the pairing on the server.",
                )
            }
        }
        if (!response.isSuccessful()) throw ServerException("The HomeStream server answered ${response.status}.", null)
        val answer = parse(response)
        val token = answer.text("deviceToken") ?: throw ServerException("The HomeStream server sent no device token.", null)
        AppLog.log(config.logTag(), "Paired with HomeStream as device ${config.deviceId}.")
        // Clearing pairingCode makes later signIn calls open sessions instead of pairing. A
        // non-blank configured name wins over the server's name.
        current = current.copy(
            deviceToken = token,
            pairingCode = "",
            requestTime = 0,
            name = config.name.ifBlank { answer.text("serverName") ?: "HomeStream" },
            version = answer.text("version") ?: "",
            label = answer.text("label") ?: "",
            region = answer.text("region") ?: "",
        )
        return current
    }

    /** POST /api/session, signed with the device key; keeps and returns the session token. */
    private suspend fun openSession(): String {
        val notPaired = AuthenticationException("This device is no longer paired with the server. Pair again with a new QR code.")
        if (deviceToken.isEmpty()) throw notPaired
        // Milliseconds since the epoch. The signed text is the device id, a newline and this time,
        // and the same time goes in the body.
        val time = System.currentTimeMillis()
        val signature = try {
            val key = KeyFactory.getInstance("EC").generatePrivate(
                PKCS8EncodedKeySpec(Base64.getDecoder().decode(config.credential.substringBefore('|'))),
            )
            Signature.getInstance("SHA256withECDSA").run {
                initSign(key)
                update("${config.deviceId}\n$time".toByteArray(Charsets.UTF_8))
                Base64.getEncoder().encodeToString(sign())
            }
        } catch (e: Exception) {
            throw ServerException("The device key of this server is damaged. Pair again with a new QR code.", e)
        }
        val body = buildJsonObject {
            put("deviceId", config.deviceId)
            put("time", time)
            put("signature", signature)
        }
        val response = send("POST", "/api/session", JSON_HEADERS + ("Authorization" to "Device $deviceToken"), body.toString())
        if (response.status == 401) throw notPaired
        if (!response.isSuccessful()) throw ServerException("The HomeStream server answered ${response.status}.", null)
        val token = parse(response).text("token") ?: throw ServerException("The HomeStream server sent no session.", null)
        sessionToken = token
        current = current.copy(accessToken = token)
        return token
    }

    /**
     * Reads the volatile token without the lock first. On a miss it checks again under the lock,
     * so callers racing on an empty token open one session, not several.
     */
    private suspend fun session(): String = sessionToken ?: lock.withLock { sessionToken ?: openSession() }

    /** GET with the session; a refused session is opened again once. */
    private suspend fun get(path: String): HttpResult {
        var response = send("GET", path, bearer(session()), null)
        if (response.status == 401) {
            // Dropping the token makes session() open a new one. A second 401 is final, so each
            // call retries only once.
            sessionToken = null
            response = send("GET", path, bearer(session()), null)
            if (response.status == 401) throw AuthenticationException("The HomeStream server did not accept this device's session.")
        }
        if (!response.isSuccessful()) throw ServerException("The HomeStream server answered ${response.status}.", null)
        return response
    }

    override suspend fun checkSession() {
        session()
    }

    override suspend fun getUserViews(): List<MediaItem> = items(parse(get("/api/libraries")))

    override suspend fun getItemDetails(itemId: String): FolderContents {
        val folder = parse(get("/api/folders/" + itemId.urlEncode()))
        val title = folder.text("title") ?: ""
        val children = items(folder)
        // The path holds only this folder itself. The children split into folders and everything
        // else, keeping the server's order.
        return FolderContents(
            itemId, title, listOf(PathItem(itemId, title)),
            children.filter { it.kind == MediaType.FOLDER }, children.filterNot { it.kind == MediaType.FOLDER },
        )
    }

    override suspend fun search(query: String): List<MediaItem> = items(parse(get("/api/search?q=" + query.urlEncode())))

    override suspend fun getStreamInfo(item: MediaItem): StreamInfo {
        val headers = bearer(session())
        // session() runs first, so when it had to open a session, base already names the address
        // that answered.
        val root = base ?: bases().first()
        val itemPath = root + "/api/items/" + item.id.urlEncode()
        val tracks = item.extras["subtitles"].orEmpty().split('\n').filter { it.isNotBlank() }.map { line ->
            val (index, name, language, codec) = (line.split('\t') + listOf("", "", "", "")).take(4)
            SubtitleTrack(name, codec, "$itemPath/subtitles/$index.vtt", language.ifEmpty { null })
        }
        return StreamInfo("$itemPath/stream", headers, item.extras["mime"], tracks)
    }

    override suspend fun getImageBytes(url: String): ByteArray? {
        if (!url.startsWith("img:")) return null
        cache.get(url)?.let { return it }
        val response = send("GET", "/api/items/" + url.removePrefix("img:").urlEncode() + "/image", bearer(session()), null)
        // Failed or empty answers give null and are not cached, so they are requested again next
        // time.
        return response.body.takeIf { response.isSuccessful() && it.isNotEmpty() }?.also { cache.put(url, it) }
    }

    private fun items(answer: JsonObject): List<MediaItem> =
        answer.array("items").mapNotNull { (it as? JsonObject)?.let(::toMediaItem) }

    /** Item: {id, type folder|video|audio|other, title, subtitle?, artist?, album?, duration?, childCount?, mime?, image?, subtitles?}. */
    fun toMediaItem(json: JsonObject): MediaItem {
        val id = json.text("id") ?: ""
        val kind = when (json.text("type")) {
            "folder" -> MediaType.FOLDER
            "video" -> MediaType.VIDEO
            "audio" -> MediaType.AUDIO
            else -> MediaType.OTHER
        }
        val artist = json.text("artist")
        val album = json.text("album")
        val childCount = json.integer("childCount")
        val duration = (json["duration"] as? JsonPrimitive)?.doubleOrNull
        // Without a server subtitle, one is derived. A folder with childCount 1 gives "1 item" and
        // 3 gives "3 items"; audio joins artist and album with a middle dot; other kinds show the
        // duration, 3725 as "1:02:05".
        val subtitle = json.text("subtitle") ?: when (kind) {
            MediaType.FOLDER -> childCount?.let { "$it item" + (if (it == 1) "" else "s") }
            MediaType.AUDIO -> listOfNotNull(artist, album).joinToString(" \u00b7 ").ifEmpty { null }
            else -> duration?.let { formatDuration(it) }
        }
        val subtitles = json.array("subtitles").mapNotNull { it as? JsonObject }.joinToString("\n") {
            "${it.integer("index") ?: 0}\t${it.text("name").orEmpty()}\t${it.text("language").orEmpty()}\t${it.text("codec").orEmpty()}"
        }
        val extras = buildMap {
            json.text("mime")?.let { put("mime", it) }
            if (subtitles.isNotEmpty()) put("subtitles", subtitles)
        }
        return MediaItem(
            id, config.id, kind, json.text("title") ?: id, subtitle, artist, album, duration,
            artworkUrl = if (json.bool("image") == true) "img:$id" else null,
            playable = kind == MediaType.VIDEO || kind == MediaType.AUDIO,
            childCount = childCount,
            extras = extras,
        )
    }

    private fun parse(response: HttpResult): JsonObject = try {
        // Malformed text and any JSON value that is not an object both end in the same
        // ServerException.
        appJson.parseToJsonElement(response.text()) as? JsonObject
    } catch (e: Exception) {
        null
    } ?: throw ServerException("The HomeStream server sent an unexpected answer.", null)

    /**
     * Only JSON strings count: a numeric "id": 42 reads as null, so toMediaItem would use an empty
     * id.
     */
    private fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

    private fun bearer(token: String) = mapOf("Authorization" to "Bearer $token", "Accept" to "application/json")

    /**
     * URLEncoder writes spaces as '+', which become %20 here. A literal '+' is already %2B, so "a
     * b+c" gives "a%20b%2Bc".
     */
    private fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8").replace("+", "%20")

    private companion object {
        val JSON_HEADERS = mapOf("Accept" to "application/json")
    }
}
