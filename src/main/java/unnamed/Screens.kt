// The screen host: the root composable MainActivity shows, its tabs and the screens the first-commit UI files serve.
package unnamed

import java.util.IdentityHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The app's root composable; MainActivity: `ComposeHost.setContent(this, AppRoot(graph))`. */
class AppRoot(graph: AppContainer) : (Any?, Any?) -> Any? {
    /**
     * Built once per AppRoot and kept for its lifetime, so the navigator, every screen's state
     * cells and the coroutine scope outlive recompositions.
     */
    @JvmField val ui = AppUi(graph)

    /**
     * Each call redraws the whole UI through AppUi.show with the composer passed as the first
     * argument; the second argument is ignored.
     */
    override fun invoke(c: Any?, changed: Any?): Any {
        ui.show(c as Composer)
        return Unit
    }
}

/**
 * Adapts a one-argument body to the three-argument function type that widgets expect for
 * composable slots; only the second argument, the composer, reaches the body.
 */
fun tri(body: (Composer) -> Unit): TriFunction = object : TriFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        body(p2 as Composer)
        return Unit
    }
}

/**
 * One entry of the tab row; its route is both the target of a tap and the stack root that marks
 * the tab as selected.
 */
private class Tab(val label: String, val icon: String, val route: Route) : ContentFilter

/** Runs a job again whenever its key changes (stands for LaunchedEffect). */
class Effect {
    /**
     * The key starts as the Effect itself, which no caller passes, so the first run() always
     * launches.
     */
    private var key: Any? = this
    private var job: Job? = null

    fun run(scope: CoroutineScope, key: Any?, block: suspend CoroutineScope.() -> Unit) {
        // Equality, not identity, decides: a fresh listOf(id, 0, 3) equal to the last key leaves
        // the running job alone, so calling run() on every recomposition is cheap.
        if (key == this.key) return
        this.key = key
        // The old job is cancelled before the new one starts, so a slow load for an outdated key
        // cannot overwrite the newer result.
        job?.cancel()
        job = scope.launch(block = block)
    }
}

/** Screen-local state of one route: its cells and effects, made on first use. */
class RouteState {
    /**
     * Cells are looked up by name; the first call fixes the initial value, and later calls with
     * another initial value get the existing cell unchanged.
     */
    private val cells = HashMap<String, StateCell<Any?>>()
    private val effects = HashMap<String, Effect>()

    fun cell(name: String, initial: Any? = null): StateCell<Any?> = cells.getOrPut(name) { StateCell(initial) }

    /**
     * One Effect per name, so a screen can hold several independent jobs, such as "load" and
     * "search", in the same RouteState.
     */
    fun effect(name: String) = effects.getOrPut(name) { Effect() }
}

@Suppress("UNCHECKED_CAST")
class AppUi(@JvmField val graph: AppContainer) {
    /**
     * The navigation stack drives which screen show() draws; its first entry is the tab root and
     * its last is the current route.
     */
    @JvmField val nav = Navigator()
    private val job = SupervisorJob()
    /**
     * Main dispatcher because the launched jobs write state cells the UI reads; the SupervisorJob
     * keeps one failing launch from cancelling the others.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.Main + job)
    private val actions: AppScope = graph.appScope
    /**
     * The same appScope object is used as SettingsActions, so it must implement that type or
     * construction fails with a cast error.
     */
    private val settingsActions = graph.appScope as SettingsActions
    private val repo get() = graph.repository
    /**
     * These cells mirror store and repository flows for the life of the scope, so the UI reads
     * plain values instead of collecting flows itself.
     */
    private val settings = follow(graph.settingsStore.store.data)
    private val servers = follow(graph.serverStore.servers)
    private val selected = follow(graph.repository.selectedKey)
    private val message = follow(graph.repository.message)
    private val pending = follow(graph.repository.pending)
    private val revision = follow(graph.repository.revision)
    private val player = follow(graph.queue.state)
    /**
     * Set by a row's "More" to the item whose menu should open; itemMenu compares it with
     * shownItem to tell a new request from a closed sheet.
     */
    private val menuItem = StateCell<Any?>(null)
    private val sheetOpen = StateCell(false)
    /**
     * Set to true from inside the item sheet; itemMenu then closes the sheet and pushes the
     * Details route.
     */
    private val detailsOpen = StateCell<Any?>(false)
    /**
     * Holds the item waiting for "Add to playlist"; while it is non-null the picker is drawn and
     * the item sheet stays closed.
     */
    private val pickFor = StateCell<Any?>(null)
    private var shownItem: Any? = null
    private var shownRoute: Route? = null
    /**
     * Identity map: each route object on the stack owns its own RouteState, so two pushes of equal
     * routes still keep separate screens.
     */
    private val states = IdentityHashMap<Any, RouteState>()
    private val tabs = listOf(
        Tab("Home", "Home", Route.Home), Tab("Servers", "Dns", Route.Servers), Tab("Playlists", "QueueMusic", Route.Playlists),
        Tab("Player", "PlayCircle", Route.Player), Tab("Settings", "Settings", Route.Settings),
    )

    /**
     * Starts the cell with the flow's current value so the first frame has data before the
     * collector delivers anything.
     */
    private fun <T> follow(flow: StateFlow<T>): StateCell<T> = StateCell(flow.value).also { StateCells.follow(scope, flow, it) }

    /**
     * Creates a RouteState on first use; show() later prunes keys that are no longer reachable.
     */
    private fun state(key: Any) = states.getOrPut(key) { RouteState() }

    /**
     * Cancelling the scope stops every launched job and the collectors started by follow(), so
     * cells stop updating afterwards.
     */
    fun dispose() = scope.cancel()

    /**
     * Matches the repository's selected key against the stored server ids; an unknown or null key
     * gives null, which screens treat as "no server".
     */
    private fun selectedServer(): ServerConfig? = (servers.value as List<ServerConfig>).firstOrNull { it.id == selected.value }

    fun show(c: Composer) {
        Widgets.row(c, null, slot { rc ->
            for (tab in tabs) {
                // A tab counts as selected when the stack's root is its route object; tapping it
                // resets the stack to that root.
                ContentSection().render(tab.label, nav.stack.value.first() === tab.route, tab,
                    tri { Widgets.icon(it, VectorIcon.named(tab.icon), null, null, 0) }, fn0 { nav.root(tab.route) }, rc, 0)
            }
        })
        // The message bar and sign-in prompt are drawn before the screen body, on every route.
        showMessage(c)
        showPrompt(c)
        val route = nav.current
        // Counts arrivals at Home: the first show goes 0 to 1, and each later return from another
        // route adds one. The count is part of Home's load key, so every return reloads the rows.
        if (route == Route.Home && shownRoute != Route.Home) state(route).cell("shown", 0).let { it.setValue(it.value as Int + 1) }
        shownRoute = route
        // Drops the state of routes popped off the stack, so reopening them starts fresh; tab
        // roots and the picker's key (the pickFor cell itself) are always kept.
        states.keys.retainAll(nav.stack.value.toSet() + tabs.map { it.route } + pickFor)
        // The group key is the route's identity, so switching routes replaces the body's whole
        // subtree instead of reusing slots of the previous screen.
        c.startReplaceGroup(System.identityHashCode(route))
        when (route) {
            Route.Home -> home(c)
            Route.Servers -> serversList(c)
            Route.AddServer -> addServer(c, state(route))
            is Route.Editor -> editor(c, route, state(route))
            is Route.Folder -> folder(c, route.item, state(route))
            is Route.Details -> details(c, route.item, state(route))
            Route.Playlists -> playlists(c, state(route))
            is Route.PlaylistEntries -> playlistEntries(c, route.playlist, state(route))
            Route.Player -> playerScreen(c, state(route))
            Route.Settings -> settingsScreen(c, state(route))
            is Route.Page -> scaffold(c, route.title, null, null, slot { Widgets.text(it, route.text, Mods.padding(null, 16f, 16f, 16f, 16f), 0, Int.MAX_VALUE, null) })
        }
        // Must pair with the startReplaceGroup above; the overlays drawn after it are outside the
        // route group and stay on every screen.
        c.endGroup(false)
        miniPlayer(c, route)
        itemMenu(c)
        playlistPicker(c)
    }

    /** Below the other screens while something is queued: the title (opens the player), play/pause and next. */
    private fun miniPlayer(c: Composer, route: Route) {
        // The queue position may point past the queue; getOrNull then gives null and the bar is
        // hidden.
        val p = player.value as PlayerState
        val current = p.queue.getOrNull(p.currentIndex)
        // Two group keys, shown and hidden, so the bar's slots are added or removed as a whole; it
        // is never drawn on the Player route itself.
        c.startReplaceGroup(if (current == null || route == Route.Player) 0 else 1)
        if (current != null && route != Route.Player) {
            // The control actions are built per draw from fresh screen dependencies.
            val deps = graph.screenDependencies()
            Widgets.row(c, null, slot { rc ->
                Widgets.button(rc, current.title, fn0 { nav.push(Route.Player) })
                `is`.f(PlayerControlAction(deps, 12), null, false, null, null, PlayerControlsSlot(player, 12), rc, 0, 62)
                `is`.f(PlayerControlAction(deps, 13), null, false, null, null, Widgets.iconBlock("SkipNext", "Next"), rc, 0, 62)
            })
        }
        c.endGroup(false)
    }

    /** A screen with the top bar (a Back button below the tabs' roots), its actions, an optional FAB and the body. */
    private fun scaffold(c: Composer, title: Any, actions: Any?, fab: Any?, content: Any) {
        // Back is offered only when something sits above the tab root; on a root screen the bar
        // shows just the title.
        val back = nav.stack.value.size > 1
        Scaffold.show(c, slot { tc ->
            tc.startReplaceGroup(if (back) 1 else 0)
            if (back) Widgets.iconButton(tc, fn0 { nav.back() }, null, true, Widgets.iconBlock("ArrowBack", "Back"))
            tc.endGroup(false)
            // The title is either plain text or a composable lambda, as the add-server and
            // playlist-entry screens pass.
            if (title is String) Widgets.text(tc, title, null, 0, 1, TextStyleSpec.TITLE) else Lambdas.compose(title, tc)
        }, actions, fab, content)
    }

    private fun showMessage(c: Composer) {
        // A non-null message shows a bar with an OK button; null keeps the group empty.
        val text = message.value
        c.startReplaceGroup(if (text != null) 1 else 0)
        if (text != null) {
            Widgets.row(c, Mods.padding(null, 16f, 4f, 16f, 4f), slot {
                Widgets.text(it, text, null, 0, Int.MAX_VALUE, null)
                Widgets.button(it, "OK", fn0 { repo.messageState.show(text, null) })
            })
        }
        c.endGroup(false)
    }

    /** The sign-in prompts of the repository: a password, or a confirmation the server asks for. */
    private fun showPrompt(c: Composer) {
        val p = pending.value
        // Keyed by the prompt's identity: a new prompt gets a fresh group, so the password typed
        // for the previous one is not carried over.
        c.startReplaceGroup(if (p == null) 0 else System.identityHashCode(p))
        if (p != null) {
            // Remembered in the composer, not in a RouteState, because the prompt belongs to no
            // route.
            val password = c.remember(null) { StateCell("") } as StateCell<Any?>
            val visible = c.remember(null) { StateCell(false) } as StateCell<Any?>
            val deps = graph.screenDependencies()
            val confirm = slot {
                Widgets.button(it, if (p is Request) "Confirm" else "Sign in", fn0 {
                    scope.launch {
                        // A Request is answered as it stands; any other prompt is a password
                        // attempt that signs in with the typed password.
                        if (p is Request) {
                            repo.handleRequest(p)
                        } else {
                            // In the password branch the pending prompt is cleared before signIn
                            // runs.
                            repo.pendingState.post(null)
                            repo.signIn(p.name, password.value as String)
                        }
                        // Called after both branches; load effects that key on revision (home,
                        // folders, details, playlists, entries) rerun when it changes.
                        repo.bumpRevision()
                    }
                })
            }
            val dismiss = slot { Widgets.button(it, "Cancel", PlayerControlAction(deps, if (p is Request) 4 else 3)) }
            // The body text is the attempt's message for a password prompt and the request's
            // detail otherwise; any other prompt type would fail this cast.
            DialogBox.show(c, p.displayName, if (p is PasswordAttempt) p.message else (p as Request).detail, confirm, dismiss)
            // The password field sits in its own group so a Request prompt has no field slots at
            // all.
            c.startReplaceGroup(if (p is PasswordAttempt) 1 else 0)
            if (p is PasswordAttempt) {
                SettingsComponents.textField("Password", password.value as String, password.component2() as Function1<Any?, Any?>,
                    PlayerControlsSlot(visible, 1), null, null, 0, visible.value != true, 0, c, 0, 0)
            }
            c.endGroup(false)
        }
        c.endGroup(false)
    }

    // ---- home and search

    private fun home(c: Composer) {
        // All Home cells live in the Home route's state, which show() never prunes, so results
        // survive switching tabs.
        val st = state(Route.Home)
        val sections = st.cell("sections")
        val url = st.cell("url")
        val error = st.cell("error")
        val retry = st.cell("retry", 0)
        val searchOpen = st.cell("search", false)
        val server = selectedServer()
        // The server address is copied into a cell each draw for the content lambda to read.
        url.setValue(server?.url)
        // Reloads when the server, the retry counter, the revision or the arrival count changes;
        // e.g. returning to Home raises "shown" from 1 to 2 and starts a new load.
        st.effect("load").run(scope, listOf(server?.id, retry.value, revision.value, st.cell("shown").value)) {
            // Old rows and errors are cleared first so the screen shows loading rather than the
            // previous server's rows.
            sections.setValue(null)
            error.setValue(null)
            if (server == null) return@run
            try {
                // The load runs under the repository's server lock, receiving the locked server as
                // it.
                sections.setValue(repo.withServerLock { HomeRowsLoader(repo).load(it) })
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Rethrown so cancellation from a key change ends the job instead of being shown
                // as an error.
                throw e
            } catch (e: Exception) {
                // Any other failure becomes the error text, with a fixed sentence when the
                // exception has no message.
                error.setValue(e.message ?: "The server could not be reached.")
            }
        }
        // No top-bar actions without a server; with one, the bar can open search or set "more".
        val top = if (server == null) null else SettingsContent(null as ItemRef?, settingsActions, graph, searchOpen, st.cell("details"), st.cell("more", false))
        // "more" is a one-shot signal from the top bar: it is reset before navigating, so the next
        // draw does not navigate again.
        if (st.cell("more").value == true) {
            st.cell("more").setValue(false)
            nav.root(Route.Servers)
        }
        scaffold(c, server?.displayName() ?: "HomeStream Player", top, null,
            if (searchOpen.value == true) slot { search(it, st, searchOpen) }
            else ServerContentLambda(nav, graph, sections, url, error, retry, menuItem))
    }

    private fun search(c: Composer, st: RouteState, open: StateCell<Any?>) {
        // Search state lives in the RouteState of the screen that hosts it, so Home and each
        // folder keep separate queries.
        val query = st.cell("query", "")
        val matches = st.cell("matches")
        // Keyed on the query text, so each keystroke cancels the previous search job and starts a
        // new one; the pause before searching belongs to searchAfterPause.
        st.effect("search").run(scope, query.value) {
            searchAfterPause(open as StateCell<Boolean>, query as StateCell<String>, matches as StateCell<List<MediaItem>?>, graph)
        }
        Widgets.column(c, null, slot { cc ->
            SettingsComponents.textField("Search", query.value as String, query.component2() as Function1<Any?, Any?>,
                PlayerControlsSlot(query, 4), "Title, artist, album …", "At least two letters.", 0, false, 0, cc, 0, 832)
            // Closing also empties the query, so reopening starts blank.
            Widgets.button(cc, "Close search", fn0 {
                open.setValue(false)
                query.setValue("")
            })
            // "No matches." only appears once the trimmed query has two letters; for "a" an empty
            // result shows nothing.
            mediaList(cc, matches.value as List<MediaItem>?, if ((query.value as String).trim().length >= 2) "No matches." else "")
        })
    }

    private fun mediaList(c: Composer, list: List<MediaItem>?, empty: String) {
        // A null list means not loaded and draws nothing; an empty list draws the empty text when
        // one is given.
        c.startReplaceGroup(if (list == null) 0 else 1)
        if (list != null) {
            // The empty text is drawn above the lazy column, which is still emitted with no rows.
            if (list.isEmpty() && empty.isNotEmpty()) Widgets.text(c, empty, Mods.padding(null, 16f, 16f, 16f, 16f), 0, 1, null)
            // Rows are keyed by server id and item id together, e.g. "s1/42", so equal item ids
            // from two servers do not clash.
            Widgets.lazyColumn(c, null, null, { scope: Any? ->
                (scope as LazyListScope).items(list, { (it as MediaItem).serverId + "/" + it.id }, { _: Any?, item: Any?, ic: Any?, _: Any? ->
                    val m = item as MediaItem
                    // A tap opens the item with the whole list passed along; the second callback
                    // opens the item menu.
                    MediaRows.row(ic as Composer, m, { MediaRows.open(graph, nav, list, m) }) { openMenu(m) }
                    Unit
                })
                Unit
            })
        }
        c.endGroup(false)
    }

    /**
     * Only sets the cell; itemMenu opens the sheet on the next draw.
     */
    private fun openMenu(item: MediaItem) = menuItem.setValue(item)

    // ---- servers

    private fun serversList(c: Composer) {
        val st = state(Route.Servers)
        // Set by the server list's edit action; consumed and cleared here, then the editor route
        // is pushed.
        val edit = st.cell("edit")
        (edit.value as ServerConfig?)?.let {
            edit.setValue(null)
            nav.push(Route.Editor(it))
        }
        // A footer row after the servers whose text switches between an empty-list hint and a
        // usage hint.
        val footer = ComposableContent { s ->
            (s as LazyListScope).item("note", { _: Any?, fc: Any?, _: Any? ->
                Widgets.text(fc as Composer, if ((servers.value as List<*>).isEmpty()) "No servers yet." else "Tap a server to show its home screen.",
                    Mods.padding(null, 16f, 16f, 16f, 16f), 0, Int.MAX_VALUE, TextStyleSpec.NOTE)
                Unit
            })
            Unit
        }
        // Tapping a server resets the stack to Home, where the selected server's rows load.
        scaffold(c, "Servers", null, slot { Widgets.button(it, "Add a server", fn0 { nav.push(Route.AddServer) }) },
            ServerContentLambda(servers as StateCell<Any?>, fn0 { nav.root(Route.Home) }, graph, selected as StateCell<Any?>, footer, actions, edit))
    }

    private fun addServer(c: Composer, st: RouteState) {
        val kind = st.cell("kind")
        val url = st.cell("url", "")
        val path = st.cell("path", "")
        val name = st.cell("name", "")
        val password = st.cell("password", "")
        val visible = st.cell("visible", false)
        val busy = st.cell("busy", false)
        val error = st.cell("error")
        // Non-zero once a server was added by any path; the next draw resets it and returns to
        // Home.
        val added = st.cell("added", 0)
        val result = st.cell("result")
        val found = st.cell("found")
        if (added.value != 0) {
            added.setValue(0)
            nav.root(Route.Home)
        }
        (result.value as ValuePair?)?.let {
            result.setValue(null)
            error.setValue(it.second as String)
        }
        val k = kind.value as ServerKind?
        val done = object : NoArgFunction {
            override fun invoke(): Any {
                added.setValue(1)
                return Unit
            }
        }
        // Clears the old error, waits for a QR text, parses it and starts pairing as a child job;
        // a null scan result ends quietly.
        val scan = { source: QrSource ->
            error.setValue(null)
            scope.launch {
                try {
                    val text = graph.qrScanHelper.awaitQr(source) ?: return@launch
                    val filler = CredentialFiller.parse(text)
                    busy.setValue(true)
                    val block = PairingFlowSuspend(filler, graph.pairingController, done, password, busy, result, null)
                    launch(block = block as suspend CoroutineScope.() -> Unit)
                } catch (e: QrScanException) {
                    error.setValue(e.message)
                }
            }
            Unit
        }
        val submit = fn0 {
            // For HomeStream the submit action scans with the camera instead of checking an
            // address.
            if (k == ServerKind.HOMESTREAM) {
                scan(QrSource.CAMERA)
            } else if (!ServerEditing.isAddress(url.value as String)) {
                // The form stays open with this hint; nothing is launched.
                error.setValue("Enter the address with http:// or https://, e.g. http://192.168.1.10:8096.")
            } else {
                busy.setValue(true)
                // Server ids before the attempt, so a prompt afterwards can be recognised as
                // belonging to a newly created server.
                val before = graph.serverStore.servers.value.map { it.id }
                scope.launch {
                    serverSessionCoroutine(graph, { added.setValue(1) }, url as StateCell<String>, path as StateCell<String>,
                        name as StateCell<String>, password as StateCell<String>, busy as StateCell<Boolean>)
                    // The session coroutine already reported success; nothing more to wait for.
                    if (added.value != 0) return@launch
                    val prompt = repo.pending.value
                    // A pending prompt for an id not in the snapshot belongs to the new server:
                    // the form waits until that server appears with a lastSync above zero.
                    if (prompt != null && prompt.name !in before) {
                        // The new server waits for its password prompt: the form closes once the prompt signs it in.
                        graph.serverStore.servers.first { list -> list.any { it.id == prompt.name && it.lastSync > 0 } }
                        added.setValue(1)
                    } else if (repo.message.value == null) {
                        error.setValue("Could not sign in.")
                    }
                }
            }
        }
        // The top bar appears only once a kind was chosen; it starts from a blank ServerConfig of
        // that kind.
        val top = if (k == null) null else ServerContentLambda(graph, actions, submit, url, error, added, ServerConfig("", k))
        scaffold(c, PlayerControlsSlot(kind, 14), top, null, slot { fc ->
            fc.startReplaceGroup(k?.ordinal ?: -1)
            fun field(label: String, cell: StateCell<Any?>, keyboard: Int, hint: String?) =
                SettingsComponents.textField(label, cell.value as String, cell.component2() as Function1<Any?, Any?>, null, null, hint,
                    keyboard, false, 0, fc, 0, if (hint == null) 568 else 536)
            when (k) {
                // With no kind yet the body is just one button per kind; a tap stores the choice
                // and the next draw shows its form.
                null -> for (option in ServerKind.entries) {
                    Widgets.button(fc, option.title, fn0 { kind.setValue(option) })
                }
                ServerKind.HOMESTREAM -> {
                    SettingsComponents.note("Scan the QR code your HomeStream server shows (or pick a photo of it), with the server's password entered first.", fc, 0)
                    SettingsComponents.textField("Password", password.value as String, password.component2() as Function1<Any?, Any?>,
                        PlayerControlsSlot(visible, 1), null, null, 0, visible.value != true, 0, fc, 0, 0)
                    Widgets.button(fc, "Scan QR code", fn0 { scan(QrSource.CAMERA) })
                    Widgets.button(fc, "Pick an image", fn0 { scan(QrSource.IMAGE) })
                }
                ServerKind.JELLYFIN -> {
                    field("Server address", url, 5, "e.g. http://192.168.1.10:8096")
                    field("Path (optional)", path, 0, null)
                    field("User name", name, 0, null)
                    SettingsComponents.textField("Password", password.value as String, password.component2() as Function1<Any?, Any?>,
                        PlayerControlsSlot(visible, 1), null, null, 0, visible.value != true, 0, fc, 0, 0)
                }
                else -> {
                    field(if (k == ServerKind.DIRECT) "Address of the device description" else "Playlist address", url, 5, null)
                    if (k == ServerKind.DIRECT) {
                        Widgets.button(fc, "Search the network", fn0 {
                            // A failed discovery gives an empty list, so the found buttons
                            // disappear rather than an error appearing.
                            scope.launch { found.setValue(runCatching { graph.qrScanHelper.discoverMediaServers() }.getOrNull() ?: emptyList<Any>()) }
                        })
                        // Each found server is a name and location pair; tapping fills the address
                        // field with the location.
                        for ((n, location) in (found.value as List<Pair<String, String>>?).orEmpty()) {
                            Widgets.button(fc, n, fn0 { url.setValue(location) })
                        }
                    }
                }
            }
            fc.endGroup(false)
            (error.value as String?)?.let { Widgets.text(fc, it, Mods.padding(null, 16f, 8f, 16f, 8f), Colors.MARKED, Int.MAX_VALUE, null) }
            // The progress indicator follows the busy cell, which the session and pairing flows
            // clear when they finish.
            if (busy.value == true) Widgets.progress(fc, null)
        })
    }

    private fun editor(c: Composer, route: Route.Editor, st: RouteState) {
        val original = route.server
        // Edits start from the route's server; the address lists are edited as comma-separated
        // text.
        val server = st.cell("server", original)
        val addresses = st.cell("addresses", original.addresses.joinToString(", "))
        val allowed = st.cell("allowed", original.extraHosts.joinToString(", "))
        val message = st.cell("message")
        // The callbacks are made once and kept in the route state, so each draw reuses the same
        // instance; after saving they go back and show "Saved".
        val callbacks = st.cell("callbacks").value as EditorCallbacks?
            ?: EditorCallbacks(graph, allowed as StateCell<String>, original) {
                nav.back()
                repo.messageState.show(null, "Saved")
            }.also { st.cell("callbacks").setValue(it) }
        scaffold(c, "Edit server",
            tri { Widgets.button(it, "Save", fn0 { ServerEditing.save(actions, callbacks, message, server, addresses, callbacks.onSaved) }) },
            null, SettingsContent(server, addresses, allowed, settingsActions, callbacks, message))
    }

    // ---- folders and details

    private fun folder(c: Composer, item: MediaItem, st: RouteState) {
        val contents = st.cell("contents")
        val error = st.cell("error")
        val retry = st.cell("retry", 0)
        val searchOpen = st.cell("search", false)
        val details = st.cell("details")
        val more = st.cell("more", false)
        // "more" from the top bar opens this folder's own item menu once, then resets.
        if (more.value == true) {
            more.setValue(false)
            openMenu(item)
        }
        // Reloads on retry or revision changes only; the item is fixed for the route.
        st.effect("load").run(scope, listOf(retry.value, revision.value)) {
            loadFolder(item, graph, contents as StateCell<FolderContents?>, error as StateCell<String?>, selected)
            // Details are loaded after the contents; a failure leaves them null instead of failing
            // the folder.
            details.setValue(runCatching { repo.withServerLock { PlaylistEntryLoader(item.id, repo).load(it) } }.getOrNull())
        }
        val top = SettingsContent(ItemRef(item.serverId, item.id), settingsActions, graph, searchOpen, details, more)
        scaffold(c, item.title, top, null, slot { fc ->
            val f = contents.value as FolderContents?
            val err = error.value as String?
            fc.startReplaceGroup(if (searchOpen.value == true) 3 else if (err != null) 2 else if (f == null) 1 else 0)
            if (searchOpen.value == true) {
                search(fc, st, searchOpen)
            } else if (err != null) {
                StatusMessages.messageWithAction("Cannot load", err, null, "Try again", StateLambda(retry, 19), fc, 0, 0)
            } else if (f == null) {
                StatusMessages.loading(null, fc, 0)
            } else {
                val showAll = (settings.value as SettingsState).showUnplayable
                // Playable items first, unplayable ones after them only when the setting allows;
                // e.g. a, b(unplayable), c gives a, c, b with the setting and a, c without it.
                val items = f.items.filter { it.playable } + (if (showAll) f.items.filter { !it.playable } else emptyList())
                // Subfolders always come before the items.
                mediaList(fc, f.folders + items, "This folder is empty.")
            }
            fc.endGroup(false)
        })
    }

    private fun details(c: Composer, item: MediaItem, st: RouteState) {
        val details = st.cell("details")
        val searchOpen = st.cell("search", false)
        val more = st.cell("more", false)
        if (more.value == true) {
            more.setValue(false)
            openMenu(item)
        }
        // Keyed only on revision, so details reload after any repository change; failures leave
        // the details null.
        st.effect("load").run(scope, revision.value) {
            details.setValue(runCatching { repo.withServerLock { PlaylistEntryLoader(item.id, repo).load(it) } }.getOrNull())
        }
        val top = SettingsContent(ItemRef(item.serverId, item.id), settingsActions, graph, searchOpen, details, more)
        scaffold(c, item.title, top, null, slot { dc ->
            val d = details.value as ItemDetails?
            val lines = listOfNotNull(item.subtitle, item.duration?.let { "Length " + formatDuration(it) },
                item.position?.takeIf { it > 0 }?.let { "Stopped at " + formatDuration(it) }, if (item.watched) "Watched" else null,
                d?.labels?.joinToString(" · ")?.ifEmpty { null }, d?.description, item.unavailableReason)
            for (line in lines) Widgets.text(dc, line, Mods.padding(null, 16f, 4f, 16f, 4f), 0, Int.MAX_VALUE, null)
            // While details are missing the list is null and nothing is drawn below the lines.
            mediaList(dc, d?.let { it.items + it.relatedItems }, "")
        })
    }

    // ---- playlists

    private fun loadPlaylists(st: RouteState) {
        val playlists = st.cell("playlists")
        val error = st.cell("error")
        val server = selectedServer()
        // The server's display name is copied into the state for the playlist section to show.
        st.cell("server").setValue(server?.displayName())
        // Reloads on server, retry or revision; the retry cell starts at 0 and the section changes
        // it.
        st.effect("load").run(scope, listOf(server?.id, st.cell("retry", 0).value, revision.value)) {
            playlists.setValue(null)
            error.setValue(null)
            if (server == null) return@run
            try {
                // Servers with playlist support are asked directly; otherwise the locally stored
                // records of that server are shown, counting their stored items.
                playlists.setValue(repo.withServerLock { s ->
                    if (s.capabilities.playlists) s.getPlaylists()
                    else repo.recordsFor(server.id).map { Playlist(it.thumbnails.size, it.id, it.title, null) }
                })
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Rethrown so a cancelled load is not shown as an error.
                throw e
            } catch (e: Exception) {
                error.setValue(e.message ?: "The server could not be reached.")
            }
        }
    }

    private fun newPlaylist(c: Composer, st: RouteState, item: MediaItem?) {
        val name = st.cell("name", "")
        SettingsComponents.textField("New playlist", name.value as String, name.component2() as Function1<Any?, Any?>, null, null, null, 0, false, 0, c, 0, 952)
        Widgets.button(c, "Create", fn0 {
            // Blank names are ignored; a valid name clears the field and closes the picker before
            // the work starts.
            val title = (name.value as String).trim()
            if (title.isEmpty()) return@fn0
            name.setValue("")
            pickFor.setValue(null)
            scope.launch {
                // Without a selected server nothing is created.
                val server = selectedServer() ?: return@launch
                val items = listOfNotNull(item)
                // The capability decides the store: the server's own playlists, or a local record
                // with a random id in the vault.
                if (repo.withServerLock { it.capabilities.playlists }) {
                    repo.storeItems(title, "", ArrayList(items))
                } else {
                    repo.updateVault { it.copy(records = it.records + SyncRecord(java.util.UUID.randomUUID().toString(), server.id, title, items)) }
                }
                // Raising the revision makes the playlist screens load again, so the new playlist
                // appears.
                repo.bumpRevision()
            }
        })
    }

    /**
     * Wraps the typed onSelect in the untyped function the section expects; the remaining cells
     * come from the given RouteState.
     */
    private fun playlistSection(st: RouteState, onSelect: (Playlist) -> Unit) = PlaylistSection(true,
        object : (Any?) -> Any? {
            override fun invoke(x: Any?): Any {
                onSelect(x as Playlist)
                return Unit
            }
        }, graph, st.cell("server"), st.cell("playlists"), st.cell("error"), st.cell("retry", 0))

    private fun playlists(c: Composer, st: RouteState) {
        loadPlaylists(st)
        // The floating button is the create form, with no item to add.
        scaffold(c, "Playlists", null, slot { newPlaylist(it, st, null) }, playlistSection(st) { nav.push(Route.PlaylistEntries(it)) })
    }

    private fun playlistEntries(c: Composer, playlist: Playlist, st: RouteState) {
        val summary = st.cell("summary", ItemSummary(playlist.id, playlist.title, emptyList()))
        val entries = st.cell("entries")
        st.effect("load").run(scope, revision.value) {
            // A local record with this id is resolved from its stored items; otherwise the server
            // is asked.
            val local = repo.recordsFor(selected.value ?: "").firstOrNull { it.id == playlist.id }
            if (local != null) {
                entries.setValue(repo.withServerLock { repo.resolve(it, local.thumbnails) })
            } else {
                // A summary failure keeps the initial summary built from the playlist's id and
                // title.
                runCatching { repo.withServerLock { PlaylistEntryLoader(playlist.id, repo).loadSummary(it) } }.getOrNull()?.let { summary.setValue(it) }
                // A failure here leaves an empty list, so the screen shows "This playlist is
                // empty." rather than an error.
                entries.setValue(runCatching { repo.withServerLock { PlaylistEntryLoader(playlist.id, repo).load(it).items } }.getOrNull() ?: emptyList<MediaItem>())
            }
        }
        scaffold(c, PlayerControlsSlot(summary, 13), null, null, slot { mediaList(it, entries.value as List<MediaItem>?, "This playlist is empty.") })
    }

    /** "Add to playlist…": the playlists of the server; a tap adds the item, or a new playlist starts with it. */
    private fun playlistPicker(c: Composer) {
        val item = pickFor.value as MediaItem?
        c.startReplaceGroup(if (item == null) 0 else 1)
        if (item != null) {
            // The picker's RouteState is keyed by the pickFor cell itself, which show() always
            // keeps, so its loaded playlists survive between draws.
            val st = state(pickFor)
            loadPlaylists(st)
            c.startLeaf("dialog")
            Widgets.text(c, "Add “${item.title}” to a playlist", null, 0, Int.MAX_VALUE, TextStyleSpec.TITLE)
            // A tap closes the picker first; the add then runs in the background and reports
            // "Added to …".
            playlistSection(st) { p ->
                pickFor.setValue(null)
                scope.launch {
                    // Lists stored locally for the item's server get the item appended to their
                    // record; other lists are updated on the server.
                    val local = repo.recordsFor(item.serverId).any { it.id == p.id }
                    if (local) {
                        repo.updateVault { v -> v.copy(records = v.records.map { if (it.id == p.id) it.copy(thumbnails = it.thumbnails + item) else it }) }
                    } else {
                        repo.addItems(p.id, listOf(item))
                    }
                    repo.messageState.show(null, "Added to ${p.title}")
                    repo.bumpRevision()
                }
            }.invoke(EdgePadding.ZERO, c, 0)
            // The same create form, but seeded with the item, so a new playlist starts with it.
            newPlaylist(c, st, item)
            Widgets.button(c, "Cancel", fn0 { pickFor.setValue(null) })
            c.endLeaf()
        }
        c.endGroup(false)
    }

    /** The item menu sheet; Details and Add to playlist close it and open their screens. */
    private fun itemMenu(c: Composer) {
        // The menu item cell and shownItem together tell a new request from a sheet the user
        // closed.
        val item = menuItem.value as MediaItem?
        if (item !== shownItem) {
            // A row's "More" put a new item in the cell: the sheet opens.
            shownItem = item
            sheetOpen.setValue(item != null)
        } else if (item != null && sheetOpen.value != true) {
            // The sheet was closed: the item is let go, so "More" on it opens the sheet again.
            shownItem = null
            menuItem.setValue(null)
        }
        // Details asked from the sheet: both flags are cleared before pushing, so the push happens
        // once.
        if (detailsOpen.value == true && item != null) {
            detailsOpen.setValue(false)
            sheetOpen.setValue(false)
            nav.push(Route.Details(item))
        }
        // An open playlist picker closes the sheet, so the two never show together.
        if (pickFor.value != null) sheetOpen.setValue(false)
        // Keyed by the item's identity, so a different item gets a fresh sheet.
        c.startReplaceGroup(if (item == null || sheetOpen.value != true) 0 else System.identityHashCode(item))
        if (item != null && sheetOpen.value == true) {
            BottomSheet.show(c, sheetOpen, ServerContentLambda(item, actions, repo, fn0 { sheetOpen.setValue(false) }, graph.queue, pickFor, detailsOpen))
        }
        c.endGroup(false)
    }

    // ---- player

    private fun playerScreen(c: Composer, st: RouteState) {
        val p = player.value as PlayerState
        // Control actions are built from these dependencies; the integers select actions defined
        // with PlayerControlAction.
        val deps = graph.screenDependencies()
        val q = graph.queue
        val s = settings.value as SettingsState
        val speedOpen = st.cell("speed", false)
        val sleepOpen = st.cell("sleep", false)
        val subsOpen = st.cell("subs", false)
        // Every control is a button with the action and its icon or label content in this
        // composer.
        fun button(action: Any, content: Any) = `is`.f(action as Function0<*>, null, false, null, null, content as Function2<*, *, *>, c, 0, 62)
        // Toggles a panel cell between open and closed.
        fun open(cell: StateCell<Any?>) = fn0 { cell.setValue(cell.value != true) }
        val current = p.queue.getOrNull(p.currentIndex)
        // Kept in the route state, so the slot is built once and reused on later draws.
        val video = st.cell("video", slot {
            // The video surface's place: a dark 16:9 panel (the stand-in engine draws no frames).
            val n = it.startLeaf("image")
            n.modifier = Mods.size(null, 320f, 180f)
            n.drawable = android.graphics.drawable.ColorDrawable(0xFF202124.toInt())
            it.endLeaf()
        })
        // The overlay controls sit under the video surface and, like it, are built once and kept.
        val overlay = st.cell("overlay", slot { oc ->
            Widgets.row(oc, null, slot {
                button(PlayerControlAction(deps, 16), Widgets.iconBlock("SkipPrevious", "Previous"))
                button(PlayerControlAction(deps, 7), PlayerControlsSlot(player, 18))
                button(PlayerControlAction(deps, 17), Widgets.iconBlock("SkipNext", "Next"))
                button(open(speedOpen), PlayerControlsSlot(player, 17))
            })
        })
        // One cell per item id, started from the item's favourite flag, so the toggle shows at
        // once without waiting for a reload.
        val favourite = current?.let { st.cell("favourite " + it.id, it.favourite) }
        scaffold(c, current?.title ?: "Nothing playing", null, null, slot { pc ->
            pc.startReplaceGroup(if (p.showVideo) 1 else 0)
            // The video surface and its overlay only appear while the player state asks for video.
            if (p.showVideo) {
                PlayerControlsSlot(video, 6).invoke(pc, 0)
                PlayerControlsSlot(overlay, 0).invoke(pc, 0)
            }
            pc.endGroup(false)
            pc.startReplaceGroup(if (favourite != null) 1 else 0)
            if (current != null && favourite != null) {
                Widgets.button(pc, fn0 {
                    // The cell flips first for immediate feedback; the call gets a copy carrying
                    // the value from before the tap.
                    val was = favourite.value == true
                    favourite.setValue(!was)
                    FavouriteLambda(repo, current.copy(favourite = was), actions, fn0 {}, 0).invoke()
                }, null, true, slot {
                    PlayerControlsSlot(favourite, 10).invoke(it, 0)
                    PlayerControlsSlot(favourite, 9).invoke(it, 0)
                }, true)
            }
            pc.endGroup(false)
            // Milliseconds are turned into seconds for formatting, e.g. 95000 becomes 95.0;
            // buffering and errors are appended to the same line.
            Widgets.text(pc, formatDuration(p.positionMs / 1000.0) + " / " + formatDuration(p.durationMs / 1000.0) +
                (if (p.isBuffering) " · Loading" else "") + (p.error?.let { " · $it" } ?: ""), Mods.padding(null, 16f, 4f, 16f, 4f), 0, 1, null)
            Widgets.row(pc, null, slot {
                button(PlayerControlAction(deps, 11), Widgets.iconBlock("SkipPrevious", "Previous"))
                // Skip lengths come from the settings; back seeks by the negative number of
                // seconds.
                button(fn0 { q.seekBy(-s.skipBack.seconds) }, Widgets.textBlock("−" + s.skipBack.label))
                button(PlayerControlAction(deps, 7), PlayerControlsSlot(player, 5))
                button(fn0 { q.seekBy(s.skipForward.seconds) }, Widgets.textBlock("+" + s.skipForward.label))
                button(PlayerControlAction(deps, 8), Widgets.iconBlock("SkipNext", "Next"))
            })
            Widgets.row(pc, null, slot {
                button(PlayerControlAction(deps, 10), PlayerControlsSlot(player, 11))
                button(PlayerControlAction(deps, 14), PlayerControlsSlot(player, 7))
                button(open(speedOpen), PlayerControlsSlot(player, 8))
                button(open(sleepOpen), PlayerControlsSlot(player, 15))
                button(open(subsOpen), PlayerControlsSlot(player, 16))
            })
            Widgets.row(pc, null, slot {
                button(fn0 { q.setVideoVisible(!p.showVideo) }, Widgets.textBlock(if (p.showVideo) "Hide video" else "Show video"))
                button(PlayerControlAction(deps, 18), Widgets.textBlock("Picture-in-picture"))
                button(PlayerControlAction(deps, 15), Widgets.textBlock("Keep only current"))
                button(PlayerControlAction(deps, 9), Widgets.textBlock("Close"))
            })
            // A constant key: the panels are added or removed inside this group by the checks
            // below.
            pc.startReplaceGroup(1)
            if (speedOpen.value == true) {
                // Choosing a speed closes the panel, writes it into the queue state and hands it
                // to the engine through the player's dispatch.
                SettingsComponents.choiceRow("Speed", Speeds.OPTIONS, p.playbackSpeed, SpeedLabels.FORMATTER as Function1<*, *>, { v: Any? ->
                    speedOpen.setValue(false)
                    (q.state as MutableStateFlow<PlayerState>).update { it.copy(playbackSpeed = v as Float) }
                    graph.player.dispatch(Runnable { graph.player.engine.setSpeed(v as Float) })
                }, pc, 0)
            }
            if (sleepOpen.value == true) {
                // 0 turns the timer off, -1 stops after the current item, other values are
                // minutes.
                SettingsComponents.choiceRow("Sleep timer", listOf(0, 15, 30, 60, -1), null, { v: Any? ->
                    when (v) { 0 -> "Off"; -1 -> "End of this item"; else -> "$v minutes" }
                }, { v: Any? ->
                    sleepOpen.setValue(false)
                    // e.g. 30 sets a 30-minute timer and clears stop-after-current; -1 sets no
                    // timer and stops after the current item.
                    q.setSleepTimer(if (v == 0 || v == -1) null else v as Int)
                    q.setStopAfterCurrent(v == -1)
                }, pc, 0)
            }
            if (subsOpen.value == true) {
                // Options are -1 for Off plus one index per subtitle track; with no subtitle
                // chosen -1 is marked.
                SettingsComponents.choiceRow("Subtitles", listOf(-1) + p.subtitleTracks.indices, p.subtitleIndex ?: -1, { v: Any? ->
                    if (v == -1) "Off" else p.subtitleTracks[v as Int].name
                }, { v: Any? ->
                    subsOpen.setValue(false)
                    q.setVolumeLevel(if (v == -1) null else v as Int)
                }, pc, 0)
            }
            // Only the first open panel gets the extra content below the choices.
            val panel = listOf(speedOpen, sleepOpen, subsOpen).firstOrNull { it.value == true }
            if (panel != null) PlayerControlsSlot(panel, 3).invoke(pc, 0)
            pc.endGroup(false)
            Widgets.text(pc, "Queue", Mods.padding(null, 16f, 16f, 16f, 4f), 0, 1, TextStyleSpec.SECTION)
            Widgets.lazyColumn(pc, null, null, { scope: Any? ->
                (scope as LazyListScope).items(p.queue, null, { _: Any?, item: Any?, ic: Any?, _: Any? ->
                    val i = p.queue.indexOf(item)
                    Widgets.listItem(ic as Composer, ComposeLambdaDispatcher(item, i, player, 0), null, null, null,
                        ComposeLambdaDispatcher(graph, i, player, 1))
                    Unit
                })
                Unit
            })
            // A resume prompt from the player offers continuing at the stored position or starting
            // over.
            p.pendingPrompt?.let { prompt ->
                DialogBox.show(pc, "Continue where you stopped?", "Stopped at " + formatDuration(prompt.positionSeconds) + " in " + prompt.item.title + ".",
                    slot { Widgets.button(it, "Resume", PlayerControlAction(deps, 1)) },
                    slot { Widgets.button(it, "Start over", PlayerControlAction(deps, 0)) })
            }
        })
    }

    // ---- settings

    private fun settingsScreen(c: Composer, st: RouteState) {
        val help = st.cell("help", false)
        val data = st.cell("data", false)
        // One-shot flags set by the settings content; reset before pushing, so each tap opens the
        // page once.
        if (help.value == true) {
            help.setValue(false)
            nav.push(Route.Page("Help", HELP))
        }
        if (data.value == true) {
            data.setValue(false)
            nav.push(Route.Page("Your data", DATA))
        }
        scaffold(c, "Settings", null, null, SettingsContent(graph.qrScanHelper, settingsActions, graph, settings as StateCell<Any?>, help, data))
    }

    companion object {
        /**
         * Shown as the Help page.
         */
        const val HELP = "Add a server under Servers: scan the QR code of a HomeStream server, or enter the address of a " +
            "Jellyfin server, a DLNA media server or an M3U playlist. The home screen then shows what the server offers; " +
            "⋯ next to an item plays it, queues it, adds it to a playlist or to your favourites."
        /**
         * Shown as the "Your data" page.
         */
        const val DATA = "The app keeps on this device only: your servers (servers.json, passwords encrypted with a key " +
            "of the device's keystore), the settings (settings.json), and your favourites, positions, history and local " +
            "playlists (userdata.json)."
    }
}
