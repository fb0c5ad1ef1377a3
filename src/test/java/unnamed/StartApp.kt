/*
 * Runs the real MainActivity against two local servers and drives the add-server form by finding
 * views through their visible text. Every step polls the main looper until the text it needs
 * appears, so the taps must follow the order in which the screens open. A missing text fails only
 * at the !! after a 15-second wait. outline turns the visible view tree into indented text for the
 * console, and the screenshot is drawn at a fixed width of 1080 pixels and written as a PNG, with
 * any failure only printed.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.homestream.player.MainActivity
import hosts.JellyfinServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): MainActivity under Robolectric with the Jellyfin and HomeStream stand-ins on 127.0.0.1.
 * It prints the HomeStream server's QR text and the welcome screen, adds the Jellyfin server through its form as a
 * person would, prints the home screen and writes target/home.png. Not part of the test run (its name is no test name); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        AndroidKeyStoreStandIn.install()
        val server = JellyfinServer.sample(0).start()
        val homeStream = hosts.HomeStreamServer.sample(0, "homestream", false).apply { start() }
        println("== HomeStream stand-in on 127.0.0.1:${homeStream.port()} (password homestream); its QR code says:\n${homeStream.qrText()}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root: View = activity.findViewById<View>(android.R.id.content)!!
        fun idleUntil(text: String) {
            val end = System.currentTimeMillis() + 15_000
            while (ViewRenderer.findByText(root, text) == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        fun tap(text: String) {
            idleUntil(text)
            ViewRenderer.findByText(root, text)!!.performClick()
        }
        fun type(label: String, text: String) {
            idleUntil(label)
            // Assumes the label's parent holds, as its second child, a row whose first child is
            // the EditText; any other layout makes the casts throw ClassCastException.
            val line = (ViewRenderer.findByText(root, label)!!.parent as ViewGroup).getChildAt(1) as ViewGroup
            (line.getChildAt(0) as EditText).setText(text)
        }
        println("== The home screen with no server\n" + outline(root))
        tap("Add a server")
        tap("Jellyfin")
        type("Server address", server.url())
        type("User name", "alice")
        type("Password", "wonderland")
        tap("Save")
        // This text is the only signal that sign-in finished and the home screen loaded.
        idleUntil("Continue watching")
        println("== The home screen of ${server.url()} (user alice)\n" + outline(root))
        try {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            // A root measured to zero height still gets a bitmap one pixel high, because
            // createBitmap rejects zero sizes.
            val bitmap = Bitmap.createBitmap(root.measuredWidth, root.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== Screenshot: target/home.png")
        } catch (e: Throwable) {
            println("== No screenshot here: $e")
        }
        server.stop()
        homeStream.stop()
    }

    /** The shown views as indented text: texts, [buttons], (switches and choices with their state), fields. */
    private fun outline(v: View, depth: Int = 0, out: StringBuilder = StringBuilder()): String {
        // A view that is not VISIBLE is skipped along with all of its children.
        if (v.visibility != View.VISIBLE) return out.toString()
        val pad = "  ".repeat(depth)
        // Order matters: EditText and Button extend TextView, and CompoundButton extends Button,
        // so a checked switch "Wi-Fi" prints "(x) Wi-Fi", not "[Wi-Fi]".
        val line = when (v) {
            is EditText -> "[${v.hint ?: ""}: ${v.text}]"
            is CompoundButton -> (if (v.isChecked) "(x) " else "( ) ") + v.text
            is Button -> "[${v.text}]"
            is TextView -> v.text.toString().ifEmpty { null }
            is ImageView -> v.contentDescription?.let { "<$it>" }
            else -> null
        }
        if (line != null) out.append(pad).append(line).append('\n')
        // Views that print nothing, such as plain layouts, add no indent level, so their children
        // stay at the depth the container itself would have had.
        if (v is ViewGroup) for (i in 0 until v.childCount) outline(v.getChildAt(i), if (line != null) depth + 1 else depth, out)
        return out.toString()
    }
}
