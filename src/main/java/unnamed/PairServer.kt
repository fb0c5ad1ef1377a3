/*
 * Adds a server and signs in to it, keeping the store and the repository in step. On failure, the
 * saved server is removed so that no half-added entry stays.
 */
package unnamed

import kotlinx.coroutines.CancellationException

/** The app's step that adds a server and signs in to it: Helpers.pairServer and UiUtils.connectToServer. */
object PairingSteps {
    @JvmStatic
    suspend fun pairServer(c: PairingController, profile: ServerConfig, password: String): Boolean =
        addServer(c.repository as ServerStore, c.refresher as ServerRepository, profile, password, keepPasswordPrompt = false)

    /**
     * Saves the new server with the password and signs in (a HomeStream profile pairs, as its pairing code is set).
     * It is selected on success, and also while a prompt for it waits that finishes the sign-in: a confirmation
     * always (the server counts as added), a password prompt when [keepPasswordPrompt]. Otherwise it is removed and
     * its prompt cleared, so the screen shows its own message. Never throws but for cancellation.
     */
    suspend fun addServer(store: ServerStore, repository: ServerRepository, profile: ServerConfig, password: String?, keepPasswordPrompt: Boolean): Boolean {
        try {
            // A null password keeps the one already in the profile.
            store.updateServer(profile.copy(password = password ?: profile.password))
            if (repository.signIn(profile.id, password)) {
                repository.selectServer(profile.id)
                return true
            }
            val prompt = repository.pending.value
            // A Request prompt means the server is added and awaits confirmation, so the result is
            // true; a kept password prompt returns false with the server still selected.
            if (prompt?.name == profile.id && (prompt is Request || keepPasswordPrompt)) {
                repository.selectServer(profile.id)
                return prompt is Request
            }
            if (prompt?.name == profile.id) repository.pendingState.post(null)
            store.removeServer(profile.id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.error(profile.displayName(), "Adding the server failed", e)
            repository.messageState.show(null, e.message ?: "The server could not be added.")
            // Errors from the removal are swallowed, so the message already shown stays the
            // outcome.
            runCatching { store.removeServer(profile.id) }
        }
        return false
    }
}
