package unnamed

import app.homestream.player.MainActivity
import java.io.Closeable
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** Starts the app as a user would (MainActivity under Robolectric) beside a Jellyfin stand-in with two users. */
class AppHarness : Closeable {
    val jellyfin: hosts.JellyfinServer = hosts.JellyfinServer.sample(0).also { it.start() }
    lateinit var activity: MainActivity
    lateinit var graph: we

    init {
        AndroidKeyStoreStandIn.install()
        restart()
    }

    /** A new process: the graph is built again from the files on disk. */
    fun restart() {
        PlayerComponents.cachedPlayerServices = null
        PlayerComponents.cachedImageLoader = null
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        graph = activity.A!!
    }

    /** Runs a block on the app's main-thread scope and waits for it, running the main looper (its clock 5 ms a turn). */
    fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        graph.scope.launch { result = runCatching { block() } }
        val end = System.currentTimeMillis() + 20000
        while (result == null) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(2)
        }
        return result!!.getOrThrow()
    }

    /** Adds a Jellyfin server with the add-server job, as its form does; true when it connected. */
    fun addJellyfin(user: String, password: String): Boolean {
        var connected = false
        await {
            serverSessionCoroutine(graph, { connected = true }, StateCell(jellyfin.url()), StateCell(""), StateCell(user), StateCell(password), StateCell(true))
        }
        return connected
    }

    fun server(name: String): ServerConfig = graph.serverStore.servers.value.first { it.name == name }

    override fun close() {
        jellyfin.stop()
    }
}
