/*
 * Defines the prompts that stop a server from being used until the user answers, and two thin
 * wrappers over MutableStateFlow that publish a message or the pending prompt. A
 * JellyfinLoginAttempt is either a password request or a confirmation request, and both carry the
 * server id and its display name.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** A prompt that waits for the user before a server can be used; name is the server id. */
sealed class JellyfinLoginAttempt(val name: String, val displayName: String)

/** The server wants a password; OK signs in with it. */
class PasswordAttempt(name: String, displayName: String, val message: String) : JellyfinLoginAttempt(name, displayName)

/** The server asks for a confirmation; Confirm hands it to ServerRepository.handleRequest. */
class Request(name: String, displayName: String, val time: Long, val detail: String) : JellyfinLoginAttempt(name, displayName)

/** The one-shot message: show(expected, value) sets it when it still holds expected (null = whatever it holds). */
class MessageState(private val flow: MutableStateFlow<String?>) {
    /**
     * With a non-null expected, the flow is written only while it still equals expected. So
     * show("Saved", null) clears "Saved" but leaves a newer message in place. Returns whether the
     * write happened.
     */
    fun show(expected: Any?, value: String?): Boolean {
        if (expected != null && flow.value != expected) return false
        flow.value = value
        return true
    }
}

/** The sign-in prompt, cleared by post(null). */
class PendingState(private val flow: MutableStateFlow<JellyfinLoginAttempt?>) {
    fun post(value: JellyfinLoginAttempt?) {
        flow.value = value
    }
}

/** Runs before any sign-in: asks for local-network access. */
interface Syncer {
    suspend fun prepare()
}
