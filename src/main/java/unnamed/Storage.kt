package unnamed

/** The app's HTTP client is TypedHolder type 14; Kotlin callers name it Storage. */
typealias Storage = TypedHolder
