/*
 * Draws a playlist screen as a composable Function3 taking a w92 scope, a Composer and an int flag
 * mask. It shows exactly one state: no server, a load error with a retry button, the bt1.h view
 * while the list is null, an empty message, or the list through bj0.b. The retry callback and the
 * row builder are cached in composer slots, and the row builder is rebuilt when its inputs change.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class PlaylistSection implements Function3 {
    /**
     * From the casts below: serverState holds a server name or null, playlistsState a List or
     * null, and errorState a message or null.
     */
    public final MutableState serverState;
    public final MutableState playlistsState;
    public final MutableState errorState;
    /**
     * Used only by the RetryAction created for the error state.
     */
    public final MutableState retryState;
    public final Function1 onSelect;
    public final AppContainer graph;
    public final boolean enabled;

    public PlaylistSection(boolean enabled, Function1 onSelect, AppContainer graph, MutableState serverState, MutableState playlistsState, MutableState errorState, MutableState retryState) {
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.graph = graph;
        this.serverState = serverState;
        this.playlistsState = playlistsState;
        this.errorState = errorState;
        this.retryState = retryState;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        w92 scope = (w92) p1;
        Composer composer = (Composer) p2;
        int flags = (Integer) p3;
        scope.getClass();

        int d = flags;
        // When both bits of mask 6 are clear, the scope's change state is worked out here: 4 if
        // composer.f(scope) reports a change, otherwise 2.
        if ((d & 6) == 0) {
            if (composer.f(scope)) {
                d |= 4;
            } else {
                d |= 2;
            }
        }

        // The second argument is false only when d's bits under 0x13 equal 18. For d = 2 they give
        // 2, so it is true; for d = 18 it is false.
        if (composer.Q(d & 1, (d & 0x13) != 18)) {
            List list = (List) playlistsState.getValue();
            State server = serverState;
            String serverName = (String) server.getValue();

            Modifier baseModifier = EmptyModifier.INSTANCE;
            // The checks run in a fixed order: a missing server name wins over an error, an error
            // over a null list, and a null list over the empty and filled cases.
            if (serverName == null) {
                // Each branch opens a Y group with its own key and closes it with q(false) before
                // leaving, so only one group is open at a time.
                composer.Y(1933188395);
                bt1.i(
                        "No server",
                        "Add a server under Servers first.",
                        na2.L(baseModifier, scope),
                        null,
                        null,
                        composer,
                        54,
                        24);
                composer.q(false);
            } else {
                State errorState = this.errorState;
                String errorMessage = (String) errorState.getValue();
                wf empty = kz.a;

                if (errorMessage != null) {
                    composer.Y(1933192159);
                    String errorMsg = (String) errorState.getValue();
                    errorMsg.getClass();

                    Modifier mod = na2.L(baseModifier, scope);
                    Object retryClick = composer.L();
                    // The retry callback is built only when the slot holds the kz.a marker and is
                    // reused afterwards without any change check.
                    if (retryClick == empty) {
                        retryClick = new RetryAction(this.retryState, (byte) 10);
                        composer.h0(retryClick);
                    }
                    bt1.i(
                            "Cannot load playlists",
                            errorMsg,
                            mod,
                            "Try again",
                            (Function0) retryClick,
                            composer,
                            27654,
                            0);
                    composer.q(false);
                } else if (list == null) {
                    composer.Y(1933196345);
                    bt1.h(
                            na2.L(baseModifier, scope),
                            composer,
                            0);
                    composer.q(false);
                } else if (list.isEmpty()) {
                    composer.Y(1933198530);
                    bt1.i(
                            "No playlists yet",
                            "Create one here, or use “Add to playlist” in the ⋯ menu of a song, film or album.",
                            na2.L(baseModifier, scope),
                            null,
                            null,
                            composer,
                            54,
                            24);
                    composer.q(false);
                } else {
                    composer.Y(1933204340);
                    Modifier list1 = na2.L(u13.c, scope);
                    y92 contentPadding = na2.i(
                            0.0f, 0.0f, 88.0f, 7);

                    boolean isEnabled = enabled;
                    // Rows are rebuilt if enabled, list, onSelect, graph or server changed, or
                    // the slot is empty.
                    boolean changed = false;
                    // The |= form evaluates every composer check even after one reports a change,
                    // so all five run on each pass.
                    changed |= composer.g(isEnabled);
                    changed |= composer.h(list);
                    Function1 selectCb = onSelect;
                    changed |= composer.f(selectCb);
                    AppContainer graphArg = graph;
                    changed |= composer.h(graphArg);
                    changed |= composer.f(server);

                    Object rowLambda = composer.L();
                    if (changed || rowLambda == empty) {
                        // The rows function captures the current enabled flag, list, onSelect,
                        // graph and server state, plus byte 1.
                        PlaylistRows rows = new PlaylistRows(isEnabled, list, selectCb, graphArg, server, (byte) 1);
                        composer.h0(rows);
                        rowLambda = rows;
                    }

                    bj0.b(
                            list1,
                            null,
                            contentPadding,
                            null,
                            null,
                            null,
                            false,
                            null,
                            (Function1) rowLambda,
                            composer,
                            384,
                            506);
                    composer.q(false);
                }
            }
        } else {
            composer.T();
        }

        return Unit.INSTANCE;
    }
}
