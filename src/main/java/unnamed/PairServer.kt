package unnamed

import kotlinx.coroutines.CancellationException

/** The app's pairing step behind Helpers.pairServer (names-app.md §9.3). */
object PairingSteps {
    /**
     * Saves the scanned profile with the password, pairs through ServerRepository.signIn and selects the server.
     * A confirmation prompt for this server keeps the profile (confirming signs in again); any other failure removes
     * it and clears the prompt, so the pairing screen shows its own message. Never throws but for cancellation.
     */
    @JvmStatic
    suspend fun pairServer(c: PairingController, profile: ServerConfig, password: String): Boolean {
        val store = c.repository as ServerStore
        val refresher = c.refresher as ServerRepository
        try {
            store.updateServer(profile.copy(password = password))
            if (refresher.signIn(profile.id, password)) {
                refresher.selectServer(profile.id)
                return true
            }
            val prompt = refresher.pending.value
            if (prompt is Request && prompt.name == profile.id) return false
            refresher.pendingState.post(null)
            store.removeServer(profile.id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.error(profile.displayName(), "Pairing failed", e)
            runCatching { store.removeServer(profile.id) }
        }
        return false
    }
}
