/*
 * A serializable record for one saved server, with the defaults that most fields take, two extra
 * constructors for QR pairing and the add-server form, and read-only aliases that give other
 * callers' names to the stored fields. The companion's copy rebuilds a record field by field from
 * a bitmask, so callers without Kotlin's named-argument copy can change any subset of fields. The
 * id and kind always come from the original. auth, credentials and allowedHosts all build the same
 * AuthState from every address the record lists, and displayName supplies a readable fallback when
 * no name was given.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One saved server (servers.json). Field k of the primary constructor is bit k of the copy masks that Java and
 * hand-written Kotlin pass to [copy]; Kotlin also calls it `ServerProfile`.
 */
@Serializable
data class ServerConfig(
    @JvmField val id: String,
    @JvmField val kind: ServerKind,
    @JvmField val name: String = "",
    @JvmField val url: String = "",
    @JvmField val addresses: List<String> = emptyList(),
    @JvmField val port: Int = 0,
    @JvmField val extraHosts: List<String> = emptyList(),
    @JvmField val user: String = "",
    @JvmField val password: String = "",
    @JvmField val accessToken: String = "",
    @JvmField val userId: String = "",
    @JvmField val deviceId: String = "",
    @JvmField val credential: String = "",
    @JvmField val trustedCertificate: String = "",
    @JvmField val deviceToken: String = "",
    @JvmField val pairingCode: String = "",
    @JvmField val requestTime: Long = 0,
    @JvmField val region: String = "",
    @JvmField val version: String = "",
    @JvmField val label: String = "",
    @JvmField val addedAt: Long = 0,
    @JvmField val lastSync: Long = 0,
) {
    /** A fresh profile for QR pairing: every field at its default (the six values are always null). */
    @Suppress("UNUSED_PARAMETER")
    constructor(id: String, a1: Any?, a2: Any?, a3: Any?, a4: Any?, a5: Any?, a6: Any?, mask: Int) :
        this(id, ServerKind.HOME_STREAM, addedAt = System.currentTimeMillis())

    /** The add-server form: base address plus optional path; the name also fills the user name. */
    constructor(
        id: String, type: ServerKind, address: String, path: String, name: String, token: String,
        clientIdentifier: String,
    ) : this(
        id, type, name = name, user = name, accessToken = token, deviceId = clientIdentifier,
        url = address.trimEnd('/') + (if (path.isEmpty()) "" else "/" + path.trimStart('/')),
        addedAt = System.currentTimeMillis(),
    )

    /**
     * Kept out of the JSON and filled from url each time an instance is built. Because url is
     * immutable, the two never differ.
     */
    @Transient
    @JvmField
    val address: String = url

    /**
     * Kept out of the JSON and filled from user in the same way, so it always equals user.
     */
    @Transient
    @JvmField
    val userName: String = user

    /**
     * These getters only rename stored fields and hold no state of their own.
     */
    val type: ServerKind get() = kind
    val token: String get() = accessToken
    val clientIdentifier: String get() = deviceId
    val tlsFingerprint: String get() = trustedCertificate

    /** The hosts of the address, the HomeStream addresses and the extra hosts. */
    fun auth(): AuthState = AuthState(listOf(url) + addresses + extraHosts)

    /**
     * Gives the same result as auth(). Each call builds a new AuthState from the current url,
     * addresses and extraHosts.
     */
    fun credentials(): AuthState = auth()

    fun allowedHosts(): AuthState = auth()

    /**
     * A blank name, including one of only spaces, falls back to the kind's title plus the host
     * that Urls.hostOf takes from url. For example, an unnamed JELLYFIN record shows as Jellyfin
     * followed by its host. The trim drops the trailing space left when that host is empty.
     */
    fun displayName(): String = name.ifBlank { kind.title + " " + Urls.hostOf(url) }.trim()

    /**
     * Log lines use the same text the user sees, so it follows any rename.
     */
    fun logTag(): String = displayName()

    fun httpPolicy(): HttpPolicy = HttpPolicy.forConfig(this)

    companion object {
        /** Bit k of [mask] set keeps field k of [cfg]; clear takes the value given for it (values map to fields 2..21). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copy(
            cfg: ServerConfig, name: String?, url: String?, addresses: List<*>?, port: Int, extraHosts: List<*>?,
            user: String?, password: String?, accessToken: String?, userId: String?, deviceId: String?,
            credential: String?, trustedCertificate: String?, deviceToken: String?, pairingCode: String?,
            requestTime: Long, region: String?, version: String?, label: String?, addedAt: Long, lastSync: Long,
            mask: Int,
        ): ServerConfig {
            // Infix `and` binds tighter than `!=`, so this tests a single bit of mask. With mask 4
            // (binary 100), only keep(2) is true, so only the name is kept.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // The arguments follow the constructor's order, and id and kind always come from cfg,
            // so bits 0 and 1 have no effect. With a clear bit, a null string becomes an empty
            // string and a null list becomes an empty list rather than the old value. The casts do
            // not check list elements. To change only the name, pass 0x3FFFF8: that is bits 2 to
            // 21 set (0x3FFFFC) with bit 2 cleared.
            return ServerConfig(
                cfg.id, cfg.kind,
                if (keep(2)) cfg.name else name ?: "",
                if (keep(3)) cfg.url else url ?: "",
                if (keep(4)) cfg.addresses else (addresses as List<String>?) ?: emptyList(),
                if (keep(5)) cfg.port else port,
                if (keep(6)) cfg.extraHosts else (extraHosts as List<String>?) ?: emptyList(),
                if (keep(7)) cfg.user else user ?: "",
                if (keep(8)) cfg.password else password ?: "",
                if (keep(9)) cfg.accessToken else accessToken ?: "",
                if (keep(10)) cfg.userId else userId ?: "",
                if (keep(11)) cfg.deviceId else deviceId ?: "",
                if (keep(12)) cfg.credential else credential ?: "",
                if (keep(13)) cfg.trustedCertificate else trustedCertificate ?: "",
                if (keep(14)) cfg.deviceToken else deviceToken ?: "",
                if (keep(15)) cfg.pairingCode else pairingCode ?: "",
                if (keep(16)) cfg.requestTime else requestTime,
                if (keep(17)) cfg.region else region ?: "",
                if (keep(18)) cfg.version else version ?: "",
                if (keep(19)) cfg.label else label ?: "",
                if (keep(20)) cfg.addedAt else addedAt,
                if (keep(21)) cfg.lastSync else lastSync,
            )
        }

        // Passes every argument to copy unchanged, mask included, so both follow the same bit
        // rules.
        @JvmStatic
        fun copyDefault(
            cfg: ServerConfig, name: String?, url: String?, addresses: List<*>?, port: Int, extraHosts: List<*>?,
            user: String?, password: String?, accessToken: String?, userId: String?, deviceId: String?,
            credential: String?, trustedCertificate: String?, deviceToken: String?, pairingCode: String?,
            requestTime: Long, region: String?, version: String?, label: String?, addedAt: Long, lastSync: Long,
            mask: Int,
        ): ServerConfig = copy(
            cfg, name, url, addresses, port, extraHosts, user, password, accessToken, userId, deviceId, credential,
            trustedCertificate, deviceToken, pairingCode, requestTime, region, version, label, addedAt, lastSync, mask,
        )
    }
}

typealias ServerProfile = ServerConfig
