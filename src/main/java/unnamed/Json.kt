package unnamed

import kotlinx.serialization.json.Json

/** The app's JSON settings for stored files and server answers. */
val appJson: Json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    encodeDefaults = true
}
