// Kotlin-only aliases of the stdlib and kotlinx.coroutines types that the first commit's .kt files name.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

typealias NoArgFunction = () -> Any?
typealias OneArgFunction = (Any?) -> Any?
typealias TwoArgFunction = (Any?, Any?) -> Any?
typealias Resumable = Continuation<Any?>
typealias Scope = CoroutineScope
typealias Awaitable = kotlinx.coroutines.Deferred<*>
typealias EncodedKeyPair = Pair<String, String>
