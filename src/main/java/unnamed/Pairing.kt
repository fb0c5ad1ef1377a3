/*
 * Parses a pairing QR code and turns it into a server profile. parse rejects anything that is not
 * version 1 with at least one address, a port in 1..65535, a code and a certificate that decodes,
 * all with the same QrScanException. fill then copies the values into a profile and builds the
 * https URL from the first address.
 */
package unnamed

import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.util.Base64
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/**
 * The parsed pairing QR code of a HomeStream server:
 * `{"homestream":1,"name":…,"addresses":[…],"port":…,"code":…,"cert":"<Base64 DER of the server CA>"}`.
 */
class CredentialFiller(
    val name: String,
    val addresses: List<String>,
    val port: Int,
    val code: String,
    val certificate: String,
) {
    /** A HomeStream profile from [profile] with this code's values, a new device key and a new device id. */
    fun fill(profile: ServerConfig, newDeviceKey: () -> Any?, newDeviceId: () -> Any?): ServerConfig {
        // newDeviceKey must return a Pair; its two parts are joined as "first|second" for the
        // stored credential.
        val key = newDeviceKey() as Pair<*, *>
        return profile.copy(
            kind = ServerKind.HOME_STREAM,
            name = name,
            addresses = addresses,
            port = port,
            url = "https://" + bracketed(addresses[0]) + ":" + port,
            pairingCode = code,
            trustedCertificate = certificate,
            deviceId = newDeviceId() as String,
            credential = "${key.first}|${key.second}",
            addedAt = System.currentTimeMillis(),
        )
    }

    companion object {
        /** An IPv6 literal goes in brackets in a URL. */
        fun bracketed(host: String): String = if (host.contains(':') && !host.startsWith("[")) "[$host]" else host

        fun parse(qrText: String): CredentialFiller {
            val notOurs = QrScanException("This is not a HomeStream QR code.")
            val json = try {
                // Surrounding whitespace is trimmed; text that fails to parse, or is not an
                // object, ends in the same exception.
                appJson.parseToJsonElement(qrText.trim()) as? JsonObject
            } catch (e: Exception) {
                null
            } ?: throw notOurs
            // Only string values count; a number or a missing key gives an empty string.
            fun text(key: String) = (json[key] as? JsonPrimitive)?.takeIf { it.isString }?.content?.trim().orEmpty()
            val version = (json["homestream"] as? JsonPrimitive)?.intOrNull
            val addresses = (json["addresses"] as? JsonArray).orEmpty()
                .mapNotNull { (it as? JsonPrimitive)?.takeIf { p -> p.isString }?.content?.trim()?.ifEmpty { null } }
            // A missing or non-integer port becomes 0 and so fails the range check.
            val port = (json["port"] as? JsonPrimitive)?.intOrNull ?: 0
            val code = text("code")
            val cert = text("cert")
            if (version != 1 || addresses.isEmpty() || port !in 1..65535 || code.isEmpty()) throw notOurs
            // The pinned certificate must be one: a damaged code would otherwise pin garbage.
            try {
                // The MIME decoder ignores characters outside the Base64 alphabet, such as line
                // breaks.
                CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(Base64.getMimeDecoder().decode(cert)))
            } catch (e: Exception) {
                throw notOurs
            }
            // Repeated addresses are removed, keeping first-seen order; a missing name becomes an
            // empty string.
            return CredentialFiller(text("name"), addresses.distinct(), port, code, cert)
        }
    }
}

/** Makes the key pair and the id a device pairs with (implemented by DeviceAdapter over QrScanHelper). */
interface DeviceKeyStore {
    fun newDeviceKey(): Pair<String, String>

    fun newDeviceId(): String
}

/**
 * `ServerProfile.Companion` (PairingFlowSuspend): Kotlin reaches no nested class through a type alias, but the alias
 * as an expression is the companion object, and this gives its `Companion`.
 */
val ServerConfig.Companion.Companion: ServerConfig.Companion
    get() = this
