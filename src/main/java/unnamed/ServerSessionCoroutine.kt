/*
 * Builds a new Jellyfin server config from the trimmed inputs with a random id and client token,
 * tries to connect, calls onDone only on success, then clears busyFlow.
 */
package unnamed

import java.util.UUID

/** Builds a ServerConfig from the user's input and tries to connect. */
suspend fun serverSessionCoroutine(
    host: AppContainer, onDone: () -> Unit,
    addressFlow: ValueState<String>, pathFlow: ValueState<String>,
    nameFlow: ValueState<String>, tokenFlow: ValueState<String>, busyFlow: ValueState<Boolean>
) {
    // Trailing slashes are dropped: the path "/jf/" becomes "/jf".
    val server = ServerConfig(
        id = UUID.randomUUID().toString(),
        type = ServerType.JELLYFIN,
        address = addressFlow.value.trim(),
        path = pathFlow.value.trim().trimEnd('/'),
        name = nameFlow.value.trim(),
        token = tokenFlow.value,
        clientIdentifier = host.qrScanHelper.generateToken()
    )
    // An empty token is passed as a null password.
    val connected = UiUtils.connectToServer(
        host = host,
        config = server,
        password = tokenFlow.value.takeIf { it.isNotEmpty() }
    )
    if (connected) onDone()
    busyFlow.value = false
}
