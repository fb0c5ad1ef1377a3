// The UI lambdas of the first-commit screens that act on the app: settings, the server editor, the item menu,
// the queue rows, the home and server lists and the add-server action.
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.State
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Stores one setting: tags 2-16 as SettingsContent passes them; the two-argument form is background playback. */
class SettingChangeHandler private constructor(
    private val actions: SettingsActions, private val callbacks: SettingsCallbacks, private val tag: Int,
) : Callback {
    /**
     * Byte form for the tags SettingsContent passes; a tag without its own branch, such as 16,
     * stores p1 as the subtitle language.
     */
    constructor(actions: SettingsActions, callbacks: SettingsCallbacks, tag: Byte) : this(actions, callbacks, tag.toInt())

    /**
     * Always uses tag 1, background playback.
     */
    constructor(callbacks: SettingsCallbacks, actions: SettingsActions) : this(actions, callbacks, 1)

    override fun invoke(p1: Any?): Any {
        val graph = callbacks.container
        // A non-Boolean p1 reads as false. The theme, resume, skip, speed and language tags cast
        // p1 themselves, so a value of the wrong type throws inside the launched coroutine.
        val on = p1 as? Boolean ?: false
        // The store update and the rewrite run in one coroutine, so servers.json is rewritten only
        // after the new setting is stored.
        actions.launch {
            graph.settingsStore.store.update { s ->
                when (tag) {
                    1 -> s.copy(backgroundPlayback = on)
                    2 -> s.copy(keepScreenOn = on)
                    3 -> s.copy(showUnplayable = on)
                    4 -> s.copy(rememberPasswords = on)
                    5 -> s.copy(hideInRecents = on)
                    6 -> s.copy(theme = p1 as Themes)
                    7 -> s.copy(dynamicColors = on)
                    8 -> s.copy(pictureInPicture = on)
                    9 -> s.copy(resumeMode = p1 as ResumeMode)
                    10 -> s.copy(autoPlayNext = on)
                    11 -> s.copy(skipBack = p1 as SkipInterval)
                    12 -> s.copy(skipForward = p1 as SkipInterval)
                    // Accepts any Number, e.g. a Double 1.25 becomes 1.25f.
                    14 -> s.copy(defaultSpeed = (p1 as Number).toFloat())
                    15 -> s.copy(showSubtitles = on)
                    else -> s.copy(subtitleLanguage = p1 as String)
                }
            }
            // Turning "Remember passwords" off writes servers.json again without the stored passwords.
            if (tag == 4 && !on) graph.serverStore.rewrite()
        }
        return Unit
    }
}

/** The battery entry: the system's battery optimisation list. */
class HelperAction(private val helper: QrScanHelper, kind: Byte) : unnamed.Function {
    override fun invoke(): Any {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from the helper's context even when that
        // context is not an Activity.
        val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            helper.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Devices without that screen: nothing to open.
        }
        return Unit
    }
}

/** What the server editor reaches the app through; it also carries the allowed-hosts text and the saved server. */
class EditorCallbacks(
    override val container: AppContainer, @JvmField val allowed: StateCell<String>,
    @JvmField val original: ServerConfig, @JvmField val onSaved: () -> Unit,
) : SettingsCallbacks

/** Saving the server editor (PairingFlowSuspend mode 2). */
object ServerEditing {
    fun isAddress(url: String): Boolean {
        val u = url.trim()
        return (u.startsWith("http://") || u.startsWith("https://")) && Urls.hostOf(u).isNotEmpty() && !u.contains(' ')
    }

    /** Saves the edited server; the message cell is cleared. */
    @Suppress("UNCHECKED_CAST")
    fun save(
        scope: CoroutineScope, callbacks: SettingsCallbacks, message: StateCell<Any?>, server: StateCell<Any?>,
        addresses: StateCell<Any?>, then: () -> Unit,
    ) {
        // Works with any SettingsCallbacks. Without an EditorCallbacks, the allowed-hosts text is
        // rebuilt from extraHosts joined by ", ", and the edited config itself serves as the
        // original.
        val editor = callbacks as? EditorCallbacks
        val cfg = server.value as ServerConfig
        val allowed = editor?.allowed ?: StateCell(cfg.extraHosts.joinToString(", "))
        message.setValue(null)
        // Wraps then as the NoArgFunction that PairingFlowSuspend takes as its completion.
        val done = object : NoArgFunction {
            override fun invoke(): Any {
                then()
                return Unit
            }
        }
        val block = PairingFlowSuspend(
            callbacks.container.pairingController, done, addresses, server, editor?.original ?: cfg, allowed, null,
        )
        // The block runs as a child of the caller's scope, so cancelling that scope cancels the
        // save.
        scope.launch(block = block as suspend CoroutineScope.() -> Unit)
    }
}

/** "Save and pair" of a HomeStream server: saves, then signs in (which pairs while a pairing code is set). */
class SaveServerAction(
    private val actions: SettingsActions, private val callbacks: SettingsCallbacks, messageCell: Any?,
    private val server: StateCell<Any?>, addressCell: Any?, kind: Byte,
) : unnamed.Function {
    /**
     * Cast at construction, so a cell that is not a StateCell fails when the action is built
     * rather than when it is tapped.
     */
    @Suppress("UNCHECKED_CAST")
    private val message = messageCell as StateCell<Any?>

    @Suppress("UNCHECKED_CAST")
    private val addresses = addressCell as StateCell<Any?>

    override fun invoke(): Any {
        val graph = callbacks.container
        // Sign-in starts only when PairingFlowSuspend invokes the done callback, and it reads the
        // server cell at that point.
        ServerEditing.save(actions, callbacks, message, server, addresses) {
            actions.launch {
                val id = (server.value as ServerConfig).id
                // On success, the server is selected and the editor is told it was saved; on
                // failure, the message cell shows the repository's message, or a fixed text when
                // there is none.
                if (graph.repository.signIn(id, null)) {
                    graph.repository.selectServer(id)
                    (callbacks as? EditorCallbacks)?.onSaved?.invoke()
                } else {
                    message.setValue(graph.repository.message.value ?: "Pairing did not succeed.")
                }
            }
        }
        return Unit
    }
}

/** The favourite icon of a details screen's top bar. */
class ItemMenuAction(
    private val actions: SettingsActions, private val callbacks: SettingsCallbacks, private val media: MediaItem,
    private val marked: Boolean, target: StateCell<Any?>,
) : unnamed.Function {
    override fun invoke(): Any {
        val repo = callbacks.container.repository
        actions.launch {
            // marked is passed in as the item's favourite flag, so the toggle starts from the
            // state the top bar showed rather than from the item's stored flag.
            repo.toggleFavourite(media.copy(favourite = marked))
            // bumpRevision runs only after toggleFavourite returns.
            repo.bumpRevision()
        }
        return Unit
    }
}

/** Item menu: 0 play (all), 1 shuffle, 2 play next, 3 add to queue; then closes the menu. */
class PlaybackLambda(
    private val queue: PlayerQueueViewModel, private val item: MediaItem, private val repo: ServerRepository,
    private val scope: AppScope, private val onChanged: ClickAction, private val kind: Byte,
) : ClickAction {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        val k = kind.toInt()
        // Containers need their contents loaded, which suspends, so they go through a coroutine;
        // single items are queued at once.
        if (item.isContainer()) {
            scope.launch {
                // Play next loads the folder through ItemLoader and inserts its items. The other
                // kinds go to ReloadListSuspend, with add to queue (3) passed as 2 and play and
                // shuffle keeping 0 and 1.
                if (k == 2) {
                    queue.playNext(ItemLoader.loadAll(item, repo))
                } else {
                    (ReloadListSuspend(queue, item, repo, null, if (k == 3) 2 else k.toByte()) as suspend () -> Unit)()
                }
            }
        } else {
            // For a single item, kinds 0 and 1 both start a one-item playlist, so shuffle acts
            // like play.
            when (k) {
                2 -> queue.playNext(listOf(item))
                3 -> queue.enqueue(listOf(item))
                else -> PlayerQueueViewModel.startPlaylist(queue, listOf(item), 0, 6)
            }
        }
        // The menu closes at once, without waiting for a container's coroutine to finish loading.
        onChanged.invoke()
        return Unit
    }
}

/** "Add to playlist…": hands the item to the playlist picker. */
class PlaylistLambda(
    scope: AppScope, private val item: MediaItem, repo: ServerRepository, private val picker: StateCell<Any?>, kind: Byte,
) : ClickAction {
    override fun invoke(): Any {
        picker.setValue(item)
        return Unit
    }
}

/** Item menu: 0 add to / remove from favourites, 1 forget the position; then closes the menu. */
class FavouriteLambda(
    private val repo: ServerRepository, private val item: MediaItem, private val scope: AppScope,
    private val onChanged: ClickAction, private val kind: Byte,
) : ClickAction {
    override fun invoke(): Any {
        scope.launch {
            // Any kind other than 0 forgets the position.
            if (kind.toInt() == 0) repo.toggleFavourite(item) else repo.forgetPosition(item)
            repo.bumpRevision()
        }
        // As with playback, onChanged does not wait for the launched change.
        onChanged.invoke()
        return Unit
    }
}

/** Queue row buttons: 1 move up, 2 move down, 3 play this row. */
class QueueRowAction(private val graph: AppContainer, private val index: Int, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any {
        // Any kind other than 1 or 2 plays the row, passing false as playAt's second argument.
        when (kind.toInt()) {
            // Moving row 0 up passes -1, and moving the last row down passes the queue size; those
            // bounds are left to moveItem.
            1 -> graph.queue.moveItem(index, index - 1)
            2 -> graph.queue.moveItem(index, index + 1)
            else -> graph.queue.playAt(index, false)
        }
        return Unit
    }
}

/** The rows of media items the screens list: tap opens a folder or plays, "More" opens the item menu. */
object MediaRows {
    fun row(c: Composer, item: MediaItem, onOpen: () -> Unit, onMore: () -> Unit) {
        // Parts are joined with " · ", and null and blank parts are dropped. The duration is left
        // out when the subtitle already contains its formatted text, e.g. the subtitle "Episode 3
        // · 42:10" with a duration formatting to 42:10 shows only the subtitle.
        val detail = listOfNotNull(
            item.subtitle, item.duration?.let { formatDuration(it) }?.takeIf { item.subtitle?.contains(it) != true },
            item.unavailableReason,
            if (item.favourite) "Favourite" else null,
        ).filter { it.isNotBlank() }.joinToString(" · ")
        // The row is clickable only for playable items or containers; an empty detail passes null,
        // so no second line is drawn.
        Widgets.listItem(c, slot { Widgets.text(it, item.title, null, 0, 1, null) },
            Mods.clickable(null, item.playable || item.isContainer(), fn0(onOpen)),
            if (detail.isEmpty()) null else slot { Widgets.text(it, detail, null, 0, 1, TextStyleSpec.NOTE) }, null,
            slot { Widgets.iconButton(it, fn0(onMore), null, true, Widgets.iconBlock("MoreVert", "More: " + item.title)) })
    }

    /** Opens a folder, or plays the playable items of [list] from [item] on. */
    fun open(graph: AppContainer, nav: Navigator, list: List<MediaItem>, item: MediaItem) {
        // Containers open as a folder route instead of playing.
        if (item.isContainer()) {
            nav.push(Route.Folder(item))
            return
        }
        // The start index is looked up in the filtered list, so it counts only playable entries,
        // and an item missing from it (indexOf -1) starts at 0. Example: for [folder, a, b],
        // tapping b gives [a, b] and index 1.
        val playable = list.filter { it.playable && !it.isContainer() }
        PlayerQueueViewModel.startPlaylist(graph.queue, playable, maxOf(0, playable.indexOf(item)), 4)
        // The player route is pushed after the queue has been started.
        nav.push(Route.Player)
    }
}

/**
 * Adapts a Unit lambda to ClickAction, whose invoke returns a value.
 */
fun fn0(body: () -> Unit): ClickAction = ClickAction { body(); Unit }

/** The home rows: a heading per row, then its items. */
class ServerListLambda(
    private val sections: List<HomeRow>, private val actions: ServerActions, private val nav: Navigator,
    private val menuItem: StateCell<Any?>,
) : ComposableContent {
    override fun invoke(p1: Any?): Any {
        val scope = p1 as LazyListScope
        for (row in sections) {
            // Headers are keyed "h" plus the title, and items "r" + title + "/" + id, so the same
            // item shown in two rows still gets two distinct keys.
            scope.item("h" + row.title, TriFunction { _, c, _ ->
                Widgets.text(c as Composer, row.title, Mods.padding(null, 16f, 16f, 16f, 4f), 0, 1, TextStyleSpec.SECTION)
                Unit
            })
            scope.items(row.items, { "r" + row.title + "/" + (it as MediaItem).id }, { _, item, c, _ ->
                val m = item as MediaItem
                // Tapping plays from this row's own items, so the playlist is that row alone
                // rather than every section.
                MediaRows.row(c as Composer, m, { MediaRows.open(actions.container, nav, row.items, m) }) { menuItem.setValue(m) }
                Unit
            })
        }
        return Unit
    }
}

/** The servers list: tap selects a server and goes home; its menu edits, copies the address or closes it. */
class TrackListLambda(
    private val servers: Any?, private val onSelected: ClickAction, private val actions: ServerActions,
    private val selected: Any?, private val footer: ComposableContent?, private val scope: AppScope,
    private val editTarget: StateCell<Any?>,
) : ComposableContent {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        val list = p1 as LazyListScope
        val graph = actions.container
        // Rows are keyed by server id, so each row's remembered menu flag stays with its server
        // when the list changes.
        list.items((servers as StateCell<*>).value as List<ServerConfig>, { (it as ServerConfig).id }, { _, s, c, _ ->
            val server = s as ServerConfig
            val composer = c as Composer
            // remember keyed on the id keeps each row's menu flag across recompositions.
            val menuOpen = composer.remember(server.id) { StateCell(false) } as StateCell<Boolean>
            // selected holds the selected server's id; a match colours the name and prefixes
            // "Selected · " to the second line.
            val on = server.id == (selected as StateCell<*>).value
            Widgets.listItem(composer, slot { Widgets.text(it, server.displayName(), null, if (on) Colors.MARKED else 0, 1, null) },
                Mods.clickable(null, true, fn0 {
                    graph.repository.selectServer(server.id)
                    onSelected.invoke()
                }),
                slot { Widgets.text(it, (if (on) "Selected · " else "") + server.kind.title + " · " + server.address, null, 0, 1, TextStyleSpec.NOTE) },
                null,
                slot { Widgets.iconButton(it, fn0 { menuOpen.setValue(!menuOpen.value) }, null, true, Widgets.iconBlock("MoreVert", "More: " + server.displayName())) })
            // The group key follows the menu state, so the open menu's buttons sit in their own
            // group; endGroup closes it on both paths.
            composer.startReplaceGroup(if (menuOpen.value) 1 else 0)
            if (menuOpen.value) {
                Widgets.button(composer, "Edit", DeferredAction(server, menuOpen, editTarget))
                Widgets.button(composer, "Copy address", DeferredAction(Callback1 { address ->
                    val clip = graph.qrScanHelper.context.getSystemService(android.content.ClipboardManager::class.java)
                    clip?.setPrimaryClip(android.content.ClipData.newPlainText("address", address as String))
                    graph.repository.messageState.show(null, "Address copied")
                    Unit
                }, server, menuOpen))
                // Close hides the menu before the repository closes the server.
                Widgets.button(composer, "Close", fn0 {
                    menuOpen.setValue(false)
                    graph.repository.closeServer(server.id)
                })
            }
            composer.endGroup(false)
            Unit
        })
        // The footer is added after every server row, in the same list.
        footer?.invoke(list)
        return Unit
    }
}

/** The add-server screen's "Save": HomeStream and Jellyfin run their own form ([submit]); DLNA and M3U connect here. */
class ScreenLambda(
    private val actions: ServerActions, private val scope: AppScope, private val submit: ClickAction,
    private val url: StateCell<Any?>, private val error: StateCell<Any?>, private val added: StateCell<Any?>,
    private val template: ServerConfig,
) : ClickAction {
    override fun invoke(): Any {
        error.setValue(null)
        // HomeStream and Jellyfin return submit's result, or Unit when that is null; the address
        // check below applies only to the other kinds.
        if (template.kind == ServerKind.HOMESTREAM || template.kind == ServerKind.JELLYFIN) return submit.invoke() ?: Unit
        val address = (url.value as String).trim()
        if (!ServerEditing.isAddress(address)) {
            error.setValue("Enter the address with http:// or https://, e.g. http://192.168.1.10:8200/.")
            return Unit
        }
        val graph = actions.container
        scope.launch {
            // Each save gets a fresh random id and the current time, so adding the same address
            // twice makes two servers.
            val config = template.copy(id = UUID.randomUUID().toString(), url = address, addedAt = System.currentTimeMillis())
            if (UiUtils.connectToServer(host = graph, config = config, password = null)) {
                // Counting rather than setting a flag makes every success a new value, e.g. 1 then
                // 2, so a second add also changes the cell; a non-Int value counts as 0.
                added.setValue(((added.value as? Int) ?: 0) + 1)
            } else {
                error.setValue(graph.repository.message.value ?: "Could not connect to $address.")
            }
        }
        return Unit
    }
}

/** The playlists' rows: tap opens (or, in the picker, chooses) a playlist. */
class PlaylistRows(
    private val enabled: Boolean, private val playlists: List<*>, private val onSelect: (Any?) -> Any?, graph: AppContainer,
    private val server: State<*>, kind: Byte,
) : (Any?) -> Any? {
    override fun invoke(x: Any?): Any {
        (x as LazyListScope).items(playlists, { (it as Playlist).id }, { _, p, c, _ ->
            val playlist = p as Playlist
            // The row is clickable only while enabled, and the count is singular only for exactly
            // 1, e.g. "0 items", "1 item", "2 items".
            Widgets.listItem(c as Composer, slot { Widgets.text(it, playlist.title, null, 0, 1, null) },
                Mods.clickable(null, enabled, fn0 { onSelect(playlist) }),
                slot { Widgets.text(it, "${playlist.count} item" + (if (playlist.count == 1) "" else "s"), null, 0, 1, TextStyleSpec.NOTE) }, null, null)
            Unit
        })
        return Unit
    }
}
