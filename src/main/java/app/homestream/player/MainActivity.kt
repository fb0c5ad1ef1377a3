/*
 * Ties the window to live state and hosts the composed screens. onCreate fetches the process's
 * graph, registers this activity with the QR helper, starts three collectors on a main-thread
 * scope, then sets the content. The other lifecycle callbacks forward to the graph's navigator,
 * player and QR helper, and onDestroy undoes that wiring in reverse order.
 */
package app.homestream.player

import android.os.Bundle
import android.view.WindowManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.AppContainer
import unnamed.AppRoot
import unnamed.BaseActivity
import unnamed.ComposeHost
import unnamed.Composition
import unnamed.MediaControllerHolder
import unnamed.PlaybackEffect
import unnamed.PlayerComponents
import unnamed.SettingsState

/** The app's one activity: builds the service graph once per process and shows the screens. */
class MainActivity : BaseActivity() {
    /** The service graph. */
    @JvmField var graph: AppContainer? = null

    /** The media controller connection of background playback. */
    @JvmField var mediaController: MediaControllerHolder? = null

    private val scope = MainScope()

    private var root: AppRoot? = null
    private var composition: Composition? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val graph = PlayerComponents.KIND_9.getPlayerServices(this)
        this.graph = graph
        graph.qrScanHelper.activityRef = WeakReference(this)
        val settings = graph.settingsStore.store.data
        scope.launch { settings.map { it.backgroundPlayback }.distinctUntilChanged().collect(PlaybackEffect(this@MainActivity, 3)) }
        // Reading queue builds the lazy PlayerQueueViewModel here in onCreate, rather than inside
        // the launched coroutine below, which first reads its state only after onCreate returns.
        graph.queue
        scope.launch {
            settings.map { it.hideInRecents }.distinctUntilChanged().collect { hide -> flag(WindowManager.LayoutParams.FLAG_SECURE, hide) }
        }
        scope.launch {
            // Re-evaluated whenever either source emits; the flag is set only while all three
            // hold, so keepScreenOn with audio playing (showVideo false) clears it.
            combine(settings, graph.queue.state) { s, p -> s.keepScreenOn && p.showVideo && p.isPlaying }
                .distinctUntilChanged().collect { on -> flag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, on) }
        }
        root = AppRoot(graph).also { composition = ComposeHost.setContent(this, it) }
    }

    @Deprecated("The stand-in activity has no OnBackPressedDispatcher.")
    override fun onBackPressed() {
        // back() returns false when only the root route is left, so the activity's own handling
        // runs only then, or when no UI exists yet.
        if (root?.ui?.nav?.back() != true) super.onBackPressed()
    }

    private fun flag(flag: Int, on: Boolean) {
        if (on) window.addFlags(flag) else window.clearFlags(flag)
    }

    override fun onStop() {
        super.onStop()
        graph?.player?.onHostStopped()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        val graph = graph ?: return
        val state = graph.queue.state.value
        if ((graph.settingsStore.store.data.value as SettingsState).pictureInPicture && state.showVideo && state.isPlaying) {
            graph.qrScanHelper.enterPictureInPicture()
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        graph?.qrScanHelper?.pipState?.setValue(isInPictureInPictureMode)
    }

    override fun onDestroy() {
        scope.cancel()
        composition?.dispose()
        root?.ui?.dispose()
        // Compared by identity so that an older activity being destroyed does not clear a newer
        // activity's registration.
        graph?.qrScanHelper?.let { if (it.activityRef.get() === this) it.activityRef = WeakReference(null) }
        super.onDestroy()
    }
}
