/*
 * Sets the shared JSON configuration and adds lookups that read server answers forgivingly. Absent
 * or wrongly typed keys give null or empty values instead of throwing, while asObject and asArray
 * turn a wrong top-level shape into a ServerException. jsonObjectOf builds request bodies from
 * plain Kotlin values.
 */
package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull

/** The app's JSON settings for stored files and server answers. */
val appJson: Json = Json {
    // Unknown keys are skipped, so extra fields a server adds do not fail decoding.
    ignoreUnknownKeys = true
    isLenient = true
    encodeDefaults = true
}

/** The object a server answered, or a ServerException when it answered something else. */
fun JsonElement.asObject(): JsonObject = this as? JsonObject ?: throw ServerException("The server sent an unexpected answer.", null)

fun JsonElement.asArray(): JsonArray = this as? JsonArray ?: throw ServerException("The server sent an unexpected answer.", null)

fun JsonObject.array(key: String): List<JsonElement> = this[key] as? JsonArray ?: emptyList()

fun JsonObject.obj(key: String): JsonObject = this[key] as? JsonObject ?: JsonObject(emptyMap())

/**
 * A number primitive gives its text, so 5 reads as "5"; JSON null gives null.
 */
fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

fun JsonObject.bool(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull

/**
 * Content that does not parse as an Int gives null.
 */
fun JsonObject.integer(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull

/** A JSON object of strings, numbers, booleans, nulls, lists of those and JSON elements. */
fun jsonObjectOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { (k, v) -> k to toJson(v) })

/**
 * Lists are converted element by element; any other type, such as an enum, is stored as its
 * toString text.
 */
private fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Iterable<*> -> JsonArray(value.map { toJson(it) })
    else -> JsonPrimitive(value.toString())
}
