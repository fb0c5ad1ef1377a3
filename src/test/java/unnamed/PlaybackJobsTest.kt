/*
 * Runs the playback side of the app against a sample media server started locally under
 * Robolectric. Each test builds the app's services, signs in, starts a queue through
 * PlayerQueueViewModel, then steers it with PlayerControlAction kinds, ReloadListSuspend modes and
 * direct view-model calls. The checks read the view model's state flow, the repository's message
 * and sync state, the engine's snapshot, or what the server recorded. Work runs on the services'
 * own coroutine scope, so every wait advances Robolectric's paused main looper in 50 ms steps
 * until a condition holds or ten real seconds pass. Setup must finish in order (key store
 * installed, settings and server stored, server selected) before a test touches the queue.
 */
package unnamed

import android.os.Looper
import app.homestream.player.MainActivity
import app.homestream.player.playback.PlaybackService
import hosts.JellyfinServer
import java.time.Duration
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The play queue, the controls, resume and progress, loading, the end of an item and background playback. */
@RunWith(RobolectricTestRunner::class)
class PlaybackJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own started server, which
     * stop() shuts down.
     */
    private val server = JellyfinServer.sample(0).start()
    private lateinit var g: AppContainer
    private lateinit var vm: PlayerQueueViewModel

    @Before
    fun start() {
        // Installed before createPlayerServices runs, so it is in place when the services are
        // built.
        AndroidKeyStoreStandIn.install()
        g = PlayerComponents.KIND_9.createPlayerServices(RuntimeEnvironment.getApplication())
        // The tests rely on speed 2: one second of looper time moves the engine's position by 2000
        // ms, which j17 asserts and j18 and j20 use to reach positions and ends.
        await { g.settingsStore.store.update { it.copy(defaultSpeed = 2f, showSubtitles = true) } }
        // Stored under the id "jf", which selectServer and every withServer("jf") call below refer
        // to.
        await { g.serverStore.updateServer(ServerConfig(id = "jf", kind = ServerKind.JELLYFIN, url = server.url(), user = "alice", password = "wonderland")) }
        g.repository.selectServer("jf")
        vm = g.queue
    }

    @After
    fun stop() {
        // Released while the scope it works in is still alive; the scope is cancelled and the
        // server stopped only afterwards.
        vm.release()
        g.scope.cancel()
        server.stop()
    }

    /**
     * Runs every main-looper task due within the next ms of fake time. The default of 50 ms is the
     * polling step used by waitUntil.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls ok() against a real ten-second deadline. Each round advances fake looper time by 50
     * ms, so media positions keep moving while a test waits, and sleeps 5 ms so other threads can
     * progress. A timeout throws IllegalStateException naming what.
     */
    private fun waitUntil(what: String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!ok()) {
            check(System.currentTimeMillis() < end) { "timed out waiting: $what" }
            idle()
            Thread.sleep(5)
        }
    }

    /**
     * The block runs on the services' scope and not inside runBlocking, because it may need
     * main-looper tasks that only run while waitUntil idles the looper. Once the job is complete,
     * runBlocking only collects its value or rethrows its failure.
     */
    private fun <T> await(block: suspend () -> T): T {
        val job = g.scope.async { block() }
        waitUntil("a call") { job.isCompleted }
        return runBlocking { job.await() }
    }

    /**
     * Read anew on each use, so each assertion sees the latest state.
     */
    private val s get() = vm.state.value
    /**
     * The cast throws ClassCastException if the player holds any other engine.
     */
    private val engine get() = g.player.engine as StandInMediaEngine
    private fun ids() = s.queue.map { it.id }
    private fun listing(folder: String) = await { g.repository.withServer("jf") { it.getItemDetails(folder) } }!!
    private fun files(folder: String) = listing(folder).files
    private fun item(id: String) = files("lib-movies").first { it.id == id }
    /**
     * Waits until the item is current and actually advancing: playing, and neither buffering nor
     * loading.
     */
    private fun playing(id: String) = waitUntil("$id playing") { s.currentItem()?.id == id && s.isPlaying && !s.isBuffering && !s.isLoading }
    private fun play(list: List<MediaItem>) = PlayerQueueViewModel.startPlaylist(vm, list, 0, 6)
    /**
     * Builds the action from the screen dependencies and a kind byte and runs it at once. The
     * tests identify each kind only by what they assert afterwards.
     */
    private fun action(kind: Int) = PlayerControlAction(g.screenDependencies(), kind.toByte()).invoke()
    private fun message() = g.repository.message.value

    /**
     * Calls ReloadListSuspend's invoke with the coroutine's continuation directly, inside await so
     * it runs on the services' scope. The mode byte decides how the folder's items join the queue,
     * as j16 shows for modes 0, 1 and 2.
     */
    private fun reload(folder: MediaItem, mode: Int) = await {
        suspendCoroutineUninterceptedOrReturn<Any?> { ReloadListSuspend(vm, folder, g.repository, null, mode.toByte()).invoke(it) }
    }

    @Test
    fun j16PlayQueue() {
        // Only items with a source are expected in the queue; the folder's other files are left
        // out.
        val movies = files("lib-movies").filter { it.hasSource() }
        val views = await { g.repository.withServer("jf") { it.getUserViews() } }!!
        reload(views.first { it.id == "lib-movies" }, 0)
        assertEquals(movies.map { it.id }, ids())
        // Mode 1 shuffles while keeping the first item first, and the set of ids stays the same.
        reload(views.first { it.id == "lib-movies" }, 1)
        assertTrue(s.shuffled)
        assertEquals(movies[0].id, ids()[0])
        assertEquals(movies.map { it.id }.toSet(), ids().toSet())
        // Mode 2 appends to the queue, and the message counts only the item that can be played.
        reload(listing("lib-movies").folders.first { it.id == "folder-shorts" }, 2) // one video and a photo
        assertEquals("Added 1 to the queue", message())
        // Index 3 is the appended item, right after the three playable items from lib-movies.
        vm.playAt(3, false)
        assertEquals("movie-elephants", s.currentItem()?.id)
        // Moving the current item from 3 to 1 keeps it current, so currentIndex follows it to 1.
        vm.moveItem(3, 1)
        assertEquals(listOf(1, "movie-elephants"), listOf(s.currentIndex, ids()[1]))
        // After kind 15 only the current item is left in the queue.
        action(15)
        assertEquals(listOf("movie-elephants"), ids())
    }

    @Test
    fun j17Controls() {
        play(files("album-nocturnes"))
        playing("track-nocturne-1")
        // Kind 7 toggles: the first press pauses, the second plays again.
        action(7)
        waitUntil("paused") { !s.isPlaying }
        action(7)
        waitUntil("playing again") { s.isPlaying }
        vm.seekBy(60)
        waitUntil("seeked") { s.positionMs >= 60_000 }
        val at = engine.snapshot().positionMs
        // 1000 ms of looper time at speed 2 advances the engine by 2000 ms.
        idle(1000)
        assertEquals(2000, engine.snapshot().positionMs - at) // the default speed from the settings
        action(11) // later than 4 s: restart
        waitUntil("restarted") { s.positionMs < 4000 }
        // Kind 8 moves on to the next track.
        action(8)
        playing("track-nocturne-2")
        action(11) // within 4 s: back
        playing("track-nocturne-1")
        // From the starting mode, three presses of kind 14 cycle back to OFF; j20 shows that two
        // presses reach ONE.
        repeat(3) { action(14) }
        assertEquals(listOf(RepeatMode.OFF, "Repeat off"), listOf(s.repeatMode, message()))
        // Kind 10 turns shuffle on and keeps the playing track at the front.
        action(10)
        assertEquals(listOf(true, "track-nocturne-1", "Shuffle on"), listOf(s.shuffled, ids()[0], message()))
        // 61 s of looper time passes the timer's end; playback then stops and sleepTimerEndMs is
        // cleared.
        vm.setSleepTimer(1)
        assertNotNull(s.sleepTimerEndMs)
        idle(61_000)
        waitUntil("stopped by the sleep timer") { !s.isPlaying && s.sleepTimerEndMs == null }
        play(listOf(item("movie-sintel")))
        playing("movie-sintel")
        vm.setVideoVisible(false)
        assertEquals(false, s.showVideo)
        vm.setVideoVisible(true)
        assertEquals(true, s.showVideo)
        // Closing stops playback and also empties the queue.
        action(9) // close
        assertEquals(listOf(false, 0), listOf(s.isPlaying, s.queue.size))
    }

    @Test
    fun j18ResumeAndProgress() {
        val bbb = item("movie-bbb")
        // The server already holds 120 s of progress for this item.
        assertEquals(120.0, bbb.progressSeconds)
        play(listOf(item("movie-sintel"), bbb))
        playing("movie-sintel")
        // With true, an item that has saved progress raises a prompt instead of playing straight
        // away.
        vm.playAt(1, true)
        assertEquals(PendingPrompt(bbb, 120.0), s.pendingPrompt)
        action(1) // resume
        playing("movie-bbb")
        assertTrue(s.positionMs >= 120_000)
        // 10 s of looper time at speed 2 moves the position from 120 s to about 140 s.
        idle(10_000)
        // With lastUpdateTime at 0, the next progress tick counts as due and sends the position to
        // the server.
        vm.lastUpdateTime = 0 // the last save was over 15 s ago
        idle(600)
        // Ticks are 10,000,000 per second, so 1,350,000,000 is 135 s, a point the position has
        // already passed.
        waitUntil("progress saved on the server") { server.data("user-alice", "movie-bbb").ticks >= 1_350_000_000L }
        vm.playAt(0, false) // leaving saves too
        val key = ServerRepository.accountKey(bbb)
        // The local sync state keeps seconds under accountKey, so 135.0 matches the server's
        // threshold.
        waitUntil("saved locally") { (g.repository.syncState().positions[key] ?: 0.0) >= 135.0 }
        // With progress now saved, asking again raises the prompt; kind 0 then starts the item
        // from the beginning.
        vm.playAt(1, true)
        assertNotNull(s.pendingPrompt)
        action(0) // start over
        playing("movie-bbb")
        assertTrue(s.positionMs < 5000)
    }

    @Test
    fun j19LoadThroughTheProxy() {
        play(listOf(item("movie-sintel")))
        playing("movie-sintel")
        // The track names come from the server's item data; index 0 is selected from the start.
        assertEquals(listOf("English", "Deutsch"), s.subtitleTracks.map { it.name })
        assertEquals(0, s.subtitleIndex)
        assertEquals(0, engine.subtitle)
        // The engine must have received its data in a single firstBytes element, and the server
        // must have seen a stream request for the item.
        assertTrue(engine.firstBytes!!.size == 1)
        assertTrue(server.requests().any { it.contains("/Videos/movie-sintel/stream") })
        // Only after the looper runs does the engine's subtitle change from 0 to 1.
        vm.setVolumeLevel(1) // the subtitle menu
        idle()
        assertEquals(1, engine.subtitle)
    }

    @Test
    fun j20EndOfItem() {
        // Two nocturne tracks followed by track-var2, which ends up at index 2.
        play(files("album-nocturnes") + files("album-goldberg").first { it.id == "track-var2" })
        playing("track-nocturne-1")
        repeat(2) { action(14) }
        assertEquals(RepeatMode.ONE, s.repeatMode)
        // With ONE set, the end of the item restarts it and the index stays 0.
        end()
        waitUntil("repeated") { s.isPlaying && s.positionMs < 5000 }
        assertEquals(0, s.currentIndex)
        // One more press leaves ONE, so the next end advances and marks the first item completed.
        action(14)
        end()
        playing("track-nocturne-2")
        assertTrue(s.queue[0].completed)
        // The flag stops playback at the next end and then clears itself.
        vm.setStopAfterCurrent(true)
        end()
        waitUntil("stopped after this item") { !s.isPlaying && !s.stopAfterCurrent }
        action(8)
        playing("track-var2")
        // 48 s of looper time at speed 2 covers 96 s of media, which is past the end. With nothing
        // after index 2, the queue stops and the item is marked completed.
        idle(48_000) // 95 s at speed 2: the stand-in device ends at the item's duration
        waitUntil("stopped at the queue end") { !s.isPlaying && s.currentIndex == 2 && s.queue[2].completed }
    }

    /**
     * Completes the item on the player's own thread and waits until pendingIndex grows past the
     * value read beforehand, which shows the view model has handled the end. Reading it first
     * means a fast increment cannot be missed.
     */
    private fun end() {
        val ends = vm.pendingIndex
        g.player.dispatch(Runnable { engine.complete() })
        waitUntil("the end of the item") { vm.pendingIndex > ends }
    }

    @Test
    fun j21BackgroundPlayback() {
        // The real MainActivity starts PlaybackService and connects a media controller. The test
        // then turns background playback off in the settings store.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // peek leaves the started service in the record, while nextStoppedService consumes the
        // stopped one.
        waitUntil("service started") { app.peekNextStartedService()?.component?.className == PlaybackService::class.java.name }
        assertTrue(activity.mediaController!!.isDone)
        val graph = activity.graph!!
        await { graph.settingsStore.store.update { it.copy(backgroundPlayback = false) } }
        waitUntil("service stopped") { app.nextStoppedService?.component?.className == PlaybackService::class.java.name }
        assertNull(activity.mediaController)
        waitUntil("player told") { !graph.player.backgroundAllowed }
    }

    /**
     * After sintel is seeked to 60 s, starting a new queue plays tears from the start with no
     * prompt, and sintel's 60 s is kept in the local sync state.
     */
    @Test
    fun aNewQueueStartsFromTheStartAndKeepsTheLeftItemsProgress() {
        play(listOf(item("movie-sintel")))
        playing("movie-sintel")
        vm.seekBy(60)
        waitUntil("seeked") { s.positionMs >= 60_000 }
        play(listOf(item("movie-tears")))
        playing("movie-tears")
        assertNull(s.pendingPrompt)
        assertTrue(s.positionMs < 5000)
        val key = ServerRepository.accountKey(item("movie-sintel"))
        waitUntil("sintel's progress kept") { (g.repository.syncState().positions[key] ?: 0.0) >= 60.0 }
    }

    @Test
    fun aStreamTheServerRefusesShowsAnError() {
        // The server answers an unknown mediaSourceId with 404. The view model turns that into an
        // error message and does not play.
        play(listOf(item("movie-sintel").copy(extras = mapOf("mediaSourceId" to "gone"))))
        waitUntil("the error") { s.error != null }
        assertEquals(listOf("The stream could not be played (HTTP 404).", false), listOf(s.error, s.isPlaying))
    }
}
