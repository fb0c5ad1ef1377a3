// Stands in for androidx.core's WindowInsetsControllerCompat internals (Impl20, Impl30, Impl35) and its soft-keyboard
// controller, as QrScanHelper.setSystemUiHidden drives them.
package unnamed

import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager

/** The soft-keyboard controller of a view; [inner] is the controller itself. */
class ViewController(private val view: View) {
    val inner: Any? get() = this

    fun hide() {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun show() {
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}

/** Variant 0 (below API 30) acts on the decor view's system UI flags; variant 1 on the platform insets controller. */
open class InsetsController(val window: Window, view: ViewController, val variant: Int) {
    /**
     * The variant argument picks the implementation, whereas WindowInsetsControllerCompat chooses
     * by the device's API level.
     */
    val target: Any = if (variant == 0) view else window.insetsController!!

    @Suppress("DEPRECATION")
    fun beforeHide() {
        if (variant == 0) {
            val decor = window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_IMMERSIVE.inv() or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            (target as WindowInsetsController).systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    @Suppress("DEPRECATION")
    fun setFlag(flag: Int) {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or flag
    }

    @Suppress("DEPRECATION")
    fun clearFlag(flag: Int) {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and flag.inv()
    }
}

/** The API 35 controller (same behaviour as variant 1). */
class ModernInsetsController(window: Window, view: ViewController, variant: Int) : InsetsController(window, view, variant)
