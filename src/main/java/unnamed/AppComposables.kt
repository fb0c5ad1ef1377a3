// The app's own small composables and the UI lambdas of the first-commit screens that need no service graph.
package unnamed

/** A slot (Composer, Int) running [body]. */
fun slot(body: (Composer) -> Unit): (Any?, Any?) -> Any? = { c, _ -> body(c as Composer); Unit }

/** A centred title and message with an optional button; a centred progress indicator. */
object StatusMessages {
    /** Mask bit 3 defaults the action label, bit 4 the action (none). */
    @JvmStatic
    fun messageWithAction(
        title: String, message: String, modifier: Modifier?, actionLabel: String?, onAction: Function0<*>?,
        composer: Composer, changed: Int, mask: Int,
    ) {
        // Bits 3 and 4 of mask (values 8 and 16) override the passed arguments; mask 24 drops
        // both, so no button is drawn whatever was passed.
        val label = if (mask and 8 != 0) null else actionLabel
        val action = if (mask and 16 != 0) null else onAction
        Widgets.column(composer, Mods.padding(modifier, 24f, 24f, 24f, 24f), slot { c ->
            Widgets.text(c, title, null, 0, Int.MAX_VALUE, TextStyleSpec.TITLE)
            Widgets.text(c, message, null, 0, Int.MAX_VALUE, null)
            // The group key follows whether the button is shown, so a button appearing or
            // disappearing is seen as a different group rather than a changed one.
            c.startReplaceGroup(if (label != null && action != null) 1 else 0)
            if (label != null && action != null) Widgets.button(c, label, action)
            c.endGroup(false)
        })
    }

    @JvmStatic
    fun loading(modifier: Modifier?, composer: Composer, changed: Int) = Widgets.progress(composer, modifier)

    @JvmStatic
    fun formatDuration(seconds: Double): String = Durations.format(seconds)
}

/** One entry of the item menu: its icon and label, tapped as one button. */
object MenuItemCompose {
    @JvmStatic
    fun entry(icon: VectorIcon, label: String, onClick: Function0<*>, composer: Composer, changed: Int) {
        val n = composer.startLeaf("menuEntry")
        // The click goes on the leaf itself, so the icon and the label respond as one target.
        n.onClick = onClick
        Widgets.icon(composer, icon, null, null, 0)
        Widgets.text(composer, label, null, 0, 1, null)
        composer.endLeaf()
    }
}

/** The favourite toggle's icon (kind 1): filled while marked. */
class MenuItemLabel(kind: Byte, private val marked: Boolean) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any {
        // Marked draws the filled icon tinted MARKED; unmarked draws the outline with tint 0 and
        // the opposite description.
        Widgets.icon(c as Composer, VectorIcon.named(if (marked) "Favorite" else "FavoriteBorder"),
            if (marked) "Remove from favourites" else "Add to favourites", null, if (marked) Colors.MARKED else 0)
        return Unit
    }
}

object Colors {
    /** The tint of a control that is on: the theme's primary colour. */
    @JvmField val MARKED = zv().a
}

/**
 * Adds one to the Int in the cell, counting a null or non-Int value as 0: 2 becomes 3, and null
 * becomes 1.
 */
@Suppress("UNCHECKED_CAST")
private fun bump(cell: Any?) = (cell as StateCell<Any?>).setValue(((cell.value as? Int) ?: 0) + 1)

/** Text field writers of the server editor: 13 name, 15 and 17 address, 16 user name; 14 and 18 the text itself. */
class StateUpdater(private val cell: StateCell<Any?>, private val tag: Byte) : Callback {
    override fun invoke(p1: Any?): Any {
        val text = p1 as String
        val cfg = cell.value as? ServerConfig
        // Tags 13, 15, 16 and 17 need a ServerConfig in the cell, because the !! throws otherwise;
        // 15 and 17 both write url, and any other tag stores the raw text.
        cell.setValue(when (tag.toInt()) {
            13 -> cfg!!.copy(name = text)
            15, 17 -> cfg!!.copy(url = text)
            16 -> cfg!!.copy(user = text)
            else -> text
        })
        return Unit
    }
}

/** 17 forget the trusted certificate, 18 the stored credential (in the working copy, kept by Save); 21, 22 open. */
class StateClickHandler(private val cell: StateCell<Any?>, private val tag: Byte) : unnamed.Function {
    override fun invoke(): Any {
        // Any tag other than 17 and 18, 21 and 22 among them, sets the cell to true.
        when (tag.toInt()) {
            17 -> cell.setValue((cell.value as ServerConfig).copy(trustedCertificate = ""))
            18 -> cell.setValue((cell.value as ServerConfig).copy(credential = "", password = ""))
            else -> cell.setValue(true)
        }
        return Unit
    }
}

/** 5 open search, 6 open the item menu. */
class StateMenuAction(private val cell: StateCell<Any?>, tag: Byte) : unnamed.Function {
    override fun invoke(): Any {
        // The tag is not kept, so every instance sets the cell to true.
        cell.setValue(true)
        return Unit
    }
}

/** Labels of the settings choices (ResumeMode, SkipInterval back/forward, Themes). */
class OptionLabels(kind: Byte) : Callback {
    /**
     * Expects a NamedItem; any other value throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any = (p1 as NamedItem).label
}

class EnumLabels(kind: Byte) : Callback {
    override fun invoke(p1: Any?): Any = (p1 as NamedItem).label
}

/** 19, 20 try again (bump the counter); 14 open the details. */
class StateLambda(private val cell: StateCell<Any?>, private val tag: Byte) : ClickAction {
    override fun invoke(): Any {
        // Only tag 14 sets true; every other tag bumps the counter.
        if (tag.toInt() == 14) cell.setValue(true) else bump(cell)
        return Unit
    }
}

/** 11 show/hide the password, 16 close (dialog), 27 clear the text. */
class StateCellAction(private val cell: Any?, private val tag: Byte) : () -> Any? {
    override fun invoke(): Any {
        val c = cell as StateCell<Any?>
        // 11 toggles: anything but true, null included, becomes true, so the first tap shows the
        // password. 16 sets false, and every other tag clears the text.
        c.setValue(when (tag.toInt()) {
            11 -> c.value != true
            16 -> false
            else -> ""
        })
        return Unit
    }
}

/** Try again on the playlists screen. */
class RetryAction(private val cell: Any?, tag: Byte) : () -> Any? {
    override fun invoke(): Any {
        bump(cell)
        return Unit
    }
}

/** A semantics block (the stand-in has no semantics tree). */
class EmptySemantics(tag: Byte) : (Any?) -> Any? {
    override fun invoke(x: Any?): Any = Unit
}

/** The screens of the app, shown one at a time above the tabs' roots. */
sealed class Route {
    object Home : Route()
    object Servers : Route()
    object AddServer : Route()
    class Editor(val server: ServerConfig) : Route()
    class Folder(val item: MediaItem) : Route()
    class Details(val item: MediaItem) : Route()
    object Playlists : Route()
    class PlaylistEntries(val playlist: Playlist) : Route()
    object Player : Route()
    object Settings : Route()
    class Page(val title: String, val text: String) : Route()
}

/** The route stack (stands for the navigation controller). */
class Navigator {
    /**
     * Never empty: it starts with Home, back() stops at one route and root() sets one, so
     * current's last() cannot throw. Each change stores a new list, so the cell gets a different
     * object every time.
     */
    @JvmField val stack = StateCell<List<Route>>(listOf(Route.Home))

    val current: Route get() = stack.value.last()

    fun push(route: Route) {
        stack.setValue(stack.value + route)
    }

    fun back(): Boolean {
        if (stack.value.size < 2) return false
        stack.setValue(stack.value.dropLast(1))
        return true
    }

    fun root(route: Route) {
        // Replaces the whole stack, so a back press from here finds nothing to pop and falls to
        // the activity.
        stack.setValue(listOf(route))
    }
}

/** "Add a server" on the welcome screen. */
class NavigateLambda(private val nav: Navigator, kind: Byte) : ClickAction {
    override fun invoke(): Any {
        // Pushes on top of whatever stack is current, so the route below stays for back().
        nav.push(Route.AddServer)
        return Unit
    }
}
