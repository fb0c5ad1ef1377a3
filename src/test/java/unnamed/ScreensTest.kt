/*
 * Drives the app end to end as a user would. MainActivity is launched under Robolectric, views are
 * found by their visible text through ViewRenderer, a tap goes to the nearest clickable ancestor,
 * typing goes into the field beside a label, and the main looper is polled until the expected text
 * or state appears. The servers are all local: the sample media server, a HomeStreamServer, a JDK
 * HttpServer serving an M3U list, and a DlnaHost reached through a system property. Some checks
 * read the app through MainActivity's graph or the servers' recorded data. The cached player
 * services and player are cleared before each relaunch, so fresh ones are built and read back
 * stored settings.
 */
package unnamed

import android.content.pm.PackageManager
import android.view.WindowManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import java.time.Duration
import android.app.Activity
import android.content.Intent
import app.homestream.player.MainActivity
import hosts.HomeStreamServer
import hosts.JellyfinServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app's jobs as a new user meets them: taps and typing on the screens MainActivity renders. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Each test instance starts its own server, and stop() shuts it down.
     */
    private val server = JellyfinServer.sample(0).start()
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        // Declaring the picture-in-picture feature lets the last test expect the activity to enter
        // that mode when the user leaves.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        launch()
    }

    @After
    fun stop() {
        // Destroys the activity, then drains what the screens posted, then clears the caches so
        // the next launch builds new services and a new player.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle() // runs what the screens posted (the Recomposer's pass among it)
        PlayerComponents.cachedPlayerServices = null
        PlayerComponents.cachedPlayer = null
        server.stop()
    }

    private fun launch() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * Fails with NullPointerException if the activity has no graph yet.
     */
    private val graph get() = controller.get().graph!!
    private val root: View get() = controller.get().findViewById<View>(android.R.id.content)!!

    private fun texts() = ViewRenderer.texts(root)

    /** Runs the main thread until [done] holds (network and file work run on other threads). */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the clock runs as for a person
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("no $what; the screen shows ${texts()}")
            Thread.sleep(20)
        }
    }

    private fun see(text: String) = waitFor("\"$text\"") { ViewRenderer.findByText(root, text) != null }

    /** Taps [text] where a finger would: the view showing it, or the row around it that takes the tap. */
    private fun tap(text: String) {
        see(text)
        tap(ViewRenderer.findByText(root, text)!!)
    }

    /**
     * A text view is often not clickable itself, so the search climbs parents until one is; if
     * none is, the topmost View gets the click. The looper is drained so the screen reacts before
     * the next step.
     */
    private fun tap(view: View) {
        var v = view
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Assumes a layout where the label's parent holds the field's container as child 1 and the
     * EditText as its child 0; any other layout fails on a cast.
     */
    private fun type(label: String, text: String) {
        see(label)
        val line = (ViewRenderer.findByText(root, label)!!.parent as ViewGroup).getChildAt(1) as ViewGroup
        (line.getChildAt(0) as EditText).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every view showing [text], depth first. */
    private fun all(text: String, v: View = root): List<View> =
        (if (ViewRenderer.findByText(v, text) === v) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(text, g.getChildAt(it)) } } ?: emptyList())

    /**
     * Fills the form with the sample server's details and waits until a title from its library
     * shows on home.
     */
    private fun addJellyfin() {
        tap("Add a server")
        tap("Jellyfin")
        type("Server address", server.url())
        type("User name", "alice")
        type("Password", "wonderland")
        tap("Save")
        see("Big Buck Bunny")
    }

    @Test
    fun welcomeThenAJellyfinServerAndItsHomeRows() {
        assertTrue(texts().containsAll(listOf("Welcome to HomeStream Player", "Add a server")))
        tap("Add a server")
        tap("Jellyfin")
        type("Server address", "192.168.1.10:8096")
        tap("Save")
        see("Enter the address with http:// or https://, e.g. http://192.168.1.10:8096.")
        type("Server address", server.url())
        tap("Save")
        see("Enter the Jellyfin user name.")
        assertEquals(1, all("Enter the Jellyfin user name.").size)
        type("User name", "alice")
        type("Password", "wonderland")
        tap("Save")
        see("Continue watching")
        assertTrue(texts().containsAll(listOf("alice", "Big Buck Bunny", "Sintel")))
        playPartwayAndClose("Tears of Steel")
        waitFor("the position reported") { server.data("user-alice", "movie-tears").ticks > 0 }
        tap("Home")
        // The title must come before "Favourites" in the screen's texts, which places it in the
        // Continue watching row above.
        waitFor("Tears of Steel under Continue watching") { texts().let { it.indexOf("Tears of Steel") < it.indexOf("Favourites") } }
    }

    /** Plays [title] from the screen it is on for 20 s (the player's clock), then closes the player. */
    private fun playPartwayAndClose(title: String) {
        // Waits until the title is current, playing and not buffering, so the 20 s of looper time
        // all counts as played.
        tap(title)
        waitFor("$title playing") { graph.queue.state.value.let { it.currentItem()?.title == title && it.isPlaying && !it.isBuffering } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        tap("Close")
    }

    @Test
    fun folderSearchAndTheItemMenu() {
        addJellyfin()
        tap("Movies")
        tap("More: Tears of Steel")
        tap("Add to queue")
        waitFor("the queued item") { graph.queue.state.value.queue.any { it.id == "movie-tears" } }
        tap("More: Tears of Steel")
        tap("Add to playlist…")
        tap("Movie night")
        waitFor("the playlist entry") { "movie-tears" in server.get("playlist-alice").entries }
        tap("More: Sintel")
        tap("Remove from favourites")
        waitFor("the favourite removed") { !server.data("user-alice", "movie-sintel").favourite }
        tap("More: Big Buck Bunny")
        // The label shows the item's saved 120 s as 2:00.
        tap("Forget position (2:00)")
        waitFor("the position forgotten") { server.data("user-alice", "movie-bbb").ticks == 0L }
        tap("More: Shorts")
        tap("Play all")
        // Play all on Shorts queues only its video.
        waitFor("the folder queued") { graph.queue.state.value.queue.map { it.id } == listOf("movie-elephants") }
        tap("More: Sintel")
        tap("Details")
        see("Length 14:48")
        tap("Back")
        tap("Back")
        tap("Search")
        type("Search", "Cosmos")
        see("Cosmos Laundromat")
    }

    @Test
    fun thePlayerControlsChangeWhatTheyShow() {
        addJellyfin()
        tap("Big Buck Bunny")
        tap("Resume")
        see("Pause")
        tap("Pause")
        see("Play")
        tap("Shuffle")
        waitFor("shuffle on") { graph.queue.state.value.shuffled }
        val repeat = graph.queue.state.value.repeatMode
        // The button's text is whichever mode is current, so the test reads it first and then
        // expects it to change.
        tap(repeat.label)
        waitFor("another repeat mode") { graph.queue.state.value.repeatMode != repeat }
        tap("1×")
        tap("1.5×")
        see("1.5×")
        tap("Sleep timer")
        // The sleep timer is set to stop at the end of the item, so after 320 s of looper time
        // playback stops on the same title.
        tap("End of this item")
        tap("Play")
        see("Pause")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(320)) // the rest of Big Buck Bunny at 1.5×
        waitFor("the stop at the item's end") { graph.queue.state.value.let { !it.isPlaying && it.currentItem()?.title == "Big Buck Bunny" } }
    }

    @Test
    fun everySettingChangesAndSurvivesARestart() {
        tap("Settings")
        val switches = listOf(
            "Keep playing in the background", "Picture-in-picture for videos", "Play the next item automatically",
            "Show subtitles automatically", "Keep the screen on during videos", "Show files that cannot be played",
            "Remember passwords", "Hide the app in screenshots and recent apps", "Colors from the wallpaper",
        )
        // A switch whose text is not shown maps to null and is skipped both when flipping and when
        // checking.
        val before = switches.associateWith { (ViewRenderer.findByText(root, it) as CompoundButton?)?.isChecked }
        for (s in switches) if (before[s] != null) tap(s)
        val choices = listOf("Start over", "15 s", "1.5×", "Dark")
        for (c in choices) tap(c)
        tap(all("60 s")[1]) // skip forward (the first is skip back)
        type("Preferred subtitle language", "nl")
        waitFor("the language") { graph.settingsStore.store.data.value.subtitleLanguage == "nl" }
        Thread.sleep(300) // settings.json is written on an IO thread
        // The same teardown as stop(), but without the looper drain and without stopping the
        // server, so the relaunch still reaches it.
        controller.pause().stop().destroy()
        PlayerComponents.cachedPlayerServices = null
        PlayerComponents.cachedPlayer = null
        launch()
        tap("Settings")
        for (s in switches) {
            val b = before[s] ?: continue
            assertEquals(s, !b, (ViewRenderer.findByText(root, s) as CompoundButton).isChecked)
        }
        for (c in choices) assertTrue(c, (ViewRenderer.findByText(root, c) as CompoundButton).isChecked)
        // Of the two "60 s" buttons, only the second is checked.
        assertEquals(listOf(false, true), all("60 s").map { (it as CompoundButton).isChecked })
        see("nl")
    }

    @Test
    fun aHomeStreamServerPairsFromAPickedImageOfItsQrCodeOnceConfirmed() {
        // Started with port 0, so it takes a free port; the true flag leads to a pending
        // confirmation that the test answers below.
        val homeStream = HomeStreamServer.sample(0, "secret", true).also { it.start() }
        try {
            tap("Add a server")
            tap("HomeStream")
            type("Password", "secret")
            tap("Pick an image")
            val activity = controller.get()
            waitFor("the image picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val started = shadowOf(activity).nextStartedActivityForResult
            // Written under cacheDir, so the app can read it as a plain file Uri.
            val picked = File(activity.cacheDir, "qr/picked.png").also { it.parentFile!!.mkdirs() }
            writeQrPng(homeStream.qrText(), 600, picked.outputStream())
            // The picker's answer (a file Uri: FileProvider keeps the roots of an earlier test's data directory).
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picked)))
            // Pairing waits for the server to confirm, and no failure text may show in the
            // meantime.
            waitFor("the confirmation prompt") { texts().any { it.startsWith("Confirm on the server") } }
            assertFalse(texts().any { it.startsWith("Pairing did not succeed") })
            // The server confirms its single pending request; the app's Confirm then finishes
            // pairing and opens the library.
            assertTrue(homeStream.confirm(homeStream.pendingTimes().single()))
            tap("Confirm")
            see("Movies")
            assertEquals(1, homeStream.pairedDevices().size)
        } finally {
            homeStream.stop()
        }
    }

    @Test
    fun playlistsAndTheQueueRows() {
        addJellyfin()
        tap("More: Aria")
        tap("Add to playlist…")
        type("New playlist", "Late show")
        tap("Create")
        tap("Playlists")
        see("1 item")
        tap("Movie night")
        see("Big Buck Bunny")
        tap("Home")
        tap("More: Aria")
        tap("Play next")
        tap("More: Tears of Steel")
        tap("Add to queue")
        tap("Player")
        waitFor("two queued") { graph.queue.state.value.queue.size == 2 }
        val first = graph.queue.state.value.queue[0].id
        // Move down on the first row swaps it with the second row.
        tap(all("Move down")[0])
        waitFor("the rows swapped") { graph.queue.state.value.queue[1].id == first }
    }

    @Test
    fun anM3uPlaylistIsAddedItsAllowedHostsEditedAndItsEntryPlayed() {
        // Port 0 picks a free port. The server answers /list.m3u with a two-entry list and any
        // other path with 60,000 zero bytes.
        val http = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        val port = http.address.port
        http.createContext("/") { ex ->
            val body = if (ex.requestURI.path == "/list.m3u") "#EXTM3U\n#EXTINF:12,Song A\nsong-a.mp3\n#EXTINF:60,Clip B\nhttp://localhost:$port/clip-b.mp4\n".toByteArray()
                else ByteArray(60_000)
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        http.start()
        try {
            tap("Add a server")
            tap("M3U")
            // Without a scheme the address is refused and the hint is shown.
            type("Playlist address", "127.0.0.1/list.m3u")
            tap("Save")
            see("Enter the address with http:// or https://, e.g. http://192.168.1.10:8200/.")
            type("Playlist address", "http://127.0.0.1:$port/list.m3u")
            tap("Save")
            see("M3U 127.0.0.1")
            see("Song A")
            // Clip B's host differs from the playlist's own host, so it is listed as not allowed
            // until extraHosts names it.
            see("localhost · 1:00 · On localhost, which is not allowed for this server. Allow it in the server's settings to play it.")
            tap("Servers")
            tap("More: M3U 127.0.0.1")
            tap("Edit")
            type("Also allow these addresses", "localhost")
            tap("Save")
            see("Saved")
            assertEquals(listOf("localhost"), graph.serverStore.servers.value.single().extraHosts)
            tap("Home")
            see("localhost · 1:00")
            playPartwayAndClose("Clip B")
            // Playing part of an M3U entry still stores a position locally, so Continue watching
            // appears.
            waitFor("the position kept") { graph.repository.syncState().positions.isNotEmpty() }
            tap("Home")
            see("Continue watching")
        } finally {
            http.stop(0)
        }
    }

    @Test
    fun aDlnaServerIsFoundOnTheNetworkAndBrowsed() {
        // Closed by use once the test ends, even when it fails.
        DlnaHost.start().use { host ->
            System.setProperty("homestream.ssdp.target", host.ssdpTarget)
            // The property points network discovery at the host and is cleared in finally, so
            // later tests are not affected.
            try {
                tap("Add a server")
                tap("DLNA")
                tap("Search the network")
                tap(DlnaHost.NAME)
                tap("Save")
                tap("Music")
                see("Album")
                see("2 items")
                see("0:02")
            } finally {
                System.clearProperty("homestream.ssdp.target")
            }
        }
    }

    @Test
    fun aWrongPasswordAsksForTheRightOne() {
        tap("Add a server")
        tap("Jellyfin")
        type("Server address", server.url())
        type("User name", "alice")
        type("Password", "nope")
        tap("Save")
        see("Jellyfin did not accept the user name or password.")
        type("Password", "wonderland")
        tap("Sign in")
        see("Big Buck Bunny")
        assertFalse(texts().contains("Could not sign in."))
    }

    @Test
    fun aPlayingVideoKeepsTheScreenOnAndGoesPictureInPictureWhenLeft() {
        addJellyfin()
        tap("Big Buck Bunny")
        tap("Resume")
        waitFor("the video playing") { graph.queue.state.value.let { it.showVideo && it.isPlaying } }
        waitFor("the screen kept on") { controller.get().window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0 }
        controller.userLeaving()
        assertTrue(controller.get().isInPictureInPictureMode)
    }
}
