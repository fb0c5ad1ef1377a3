/*
 * Runs a DLNA search from a QrScanHelper. The access request comes first, then the search body
 * runs on the IO dispatcher and returns one pair per server found.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A media server that answered the SSDP search, as its device description names it (LocalTask label 0). */
class DeviceInfo(
    @JvmField val friendlyName: String,
    @JvmField val location: String,
    @JvmField val manufacturer: String,
    @JvmField val modelName: String,
)

/**
 * Searches the local network for DLNA media servers (after asking for local-network access where Android wants it) and
 * gives each one's friendly name and description URL, the address of a new DLNA server.
 */
@Suppress("UNCHECKED_CAST")
suspend fun QrScanHelper.discoverMediaServers(): List<Pair<String, String>> {
    requestAccessIfNeeded()
    /**
     * LocalTask with label 0 is the search body; the cast lets withContext run it as a suspend
     * block.
     */
    return withContext(Dispatchers.IO, LocalTask(this, null, 0) as suspend CoroutineScope.() -> List<Pair<String, String>>)
}
