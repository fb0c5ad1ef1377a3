/*
 * Gathers the app's services in one object that screens reach through ServerActions and
 * SettingsCallbacks, both of which answer with the container itself. The lazy members chain: the
 * first read of queue or pairingController also builds repository. Each is built once and then
 * shared, so screenDependencies returns a new holder around the same instances on every call.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** The UI's coroutine scopes for actions and settings changes. */
interface AppScope : CoroutineScope

interface SettingsActions : CoroutineScope

/** What the server screens and the settings screen reach the app through. */
interface ServerActions {
    val container: AppContainer
}

interface SettingsCallbacks {
    val container: AppContainer
}

/** The item a details screen shows. */
class ItemRef(val serverId: String, val itemId: String)

class ScreenDependencies(
    @JvmField val player: PlayerQueueViewModel,
    @JvmField val repository: ServerRepository,
    @JvmField val helper: QrScanHelper,
)

class PairingController(val repository: ServerStore, val deviceKeys: DeviceAdapter, val refresher: ServerRepository)

/**
 * The app's service graph: the stores, the HTTP client and device adapters, the media proxy, the player and the
 * service scope. The repository and the queue are made on first use.
 */
class AppContainer(
    @JvmField val serverStore: ServerStore,
    @JvmField val settingsStore: AppState<SettingsState>,
    @JvmField val userDataStore: AppState<SyncState>,
    @JvmField val serviceFactory: ServiceFactory,
    @JvmField val mediaProxy: MediaProxy,
    @JvmField val player: Player,
    @JvmField val qrScanHelper: QrScanHelper,
    @JvmField val scope: CoroutineScope,
) : ServerActions, SettingsCallbacks {

    override val container: AppContainer get() = this

    /**
     * lazy's default mode is synchronized, so concurrent first reads still build only one
     * repository.
     */
    val repository: ServerRepository by lazy {
        ServerRepository(serverStore, settingsStore.store, userDataStore.store, serviceFactory, scope, serviceFactory.deviceAdapter)
    }

    val server: ServerRepository get() = repository

    val queue: PlayerQueueViewModel by lazy { PlayerQueueViewModel(this.player, repository, mediaProxy, settingsStore, scope) }

    val pairingController: PairingController by lazy { PairingController(serverStore, serviceFactory.deviceAdapter, repository) }

    /**
     * Delegates its coroutine context to scope, so work launched through appScope is cancelled
     * along with the service scope.
     */
    val appScope: AppScope by lazy { object : AppScope, SettingsActions, CoroutineScope by scope {} }

    fun screenDependencies() = ScreenDependencies(queue, repository, qrScanHelper)
}
