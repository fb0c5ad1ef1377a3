/*
 * Reacts to each value a flow emits, with the kind byte choosing one of six handlers and target
 * holding the object that handler acts on. Kinds 0 to 4 each do one small thing: start stylus
 * handwriting, forward a mapped float, store a flag and notify, start or tear down background
 * playback, or pass a float on. Any larger kind merges a PlayerStatus into the queue view model's
 * state flow with compare-and-set retries. It then handles a newly ended item by marking it
 * watched and choosing stop, repeat, next or pause, and saves progress from time to time. Every
 * branch returns Unit except kind 1, which can return the suspension marker.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.homestream.player.MainActivity;
import app.homestream.player.playback.PlaybackService;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PlaybackEffect implements FlowCollector {
    /**
     * Selects the branch that emit takes. Every value above 4 falls into the last branch, which
     * handles player status.
     */
    public final byte kind;
    /**
     * Cast differently in each branch, so its runtime type must match kind: TypedHolder for 0, vc
     * for 1, yl1 for 2, MainActivity for 3, qx1 for 4 and PlayerQueueViewModel otherwise. A
     * mismatch throws ClassCastException on the first emission.
     */
    public final Object target;

    public PlaybackEffect(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The emitted value is cast per branch as well: Unit for kind 0, ij for 1, Boolean for 2 and
     * 3, Number for 4 and PlayerStatus for the rest.
     */
    @Override
    public final Object emit(Object value, Continuation continuation) {
        byte kind = this.kind;
        TypedHolder noHolder = null;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    Unit result = (Unit) value;
                    TypedHolder holder = (TypedHolder) target;
                    // Handwriting on the primary view starts only on API level 34 and above. On
                    // older devices the emission is accepted and does nothing.
                    if (Build.VERSION.SDK_INT >= 34) {
                        holder.getInputMethodManager().startStylusHandwriting((View) holder.primary);
                    }
                    return unit;
                }
            case 1:
                {
                    ij input = (ij) value;
                    vc flow = (vc) target;
                    float raw = input.c;
                    // The raw reading input.c goes through jj.a.c before it is boxed as a Float
                    // and sent to flow.e together with this continuation.
                    float mapped = jj.a.c(raw);
                    Object result = flow.e(continuation, new Float(mapped));
                    // If flow.e suspends, its marker is passed up so the collector suspends too.
                    // Otherwise the emission completes with Unit.
                    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : unit;
                }
            case 2:
                {
                    boolean enabled = (Boolean) value;
                    o62 holder = (yl1) target;
                    // The flag is stored before the optional listener runs, so the listener sees
                    // the new value. With no listener, only the store happens.
                    holder.a = enabled;
                    Function0 listener = holder.c;
                    if (listener != null) {
                        listener.invoke();
                    }
                    return unit;
                }
            case 3:
                {
                    boolean enabled = (Boolean) value;
                    MainActivity activity = (MainActivity) target;
                    AppContainer graph = activity.graph;
                    // graph must be assigned before any emission reaches this branch. Otherwise an
                    // UninitializedPropertyAccessException is thrown and nothing else in the
                    // branch runs.
                    if (graph == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("graph");
                        throw null;
                    }
                    Player player = graph.player;
                    // The player is told of the new setting first, for both true and false, before
                    // the controller connection is opened or closed.
                    player.dispatch(new BackgroundPlaybackTask(player, enabled, (byte) 3));
                    MediaControllerHolder connection = activity.mediaController;
                    if (enabled) {
                        // A connection is built only when none is stored, so repeated true
                        // emissions reuse the existing holder instead of opening a second one.
                        if (connection == null) {
                            SessionToken token = new SessionToken(activity, new ComponentName(activity, PlaybackService.class));
                            Bundle bundle = Bundle.EMPTY;
                            MediaController.Listener callbacks = new MediaController.Listener();
                            // The holder, the controller and the Handler below all receive this
                            // same looper.
                            Looper looper = Util.getCurrentOrMainLooper();
                            MediaControllerHolder holder = new MediaControllerHolder(looper);
                            // A bitmap loader is supplied only for legacy sessions. For any other
                            // token the controller receives null.
                            TypedHolder bitmapLoader = token.impl.isLegacySession() ? new TypedHolder(new y40(activity), (byte) 4) : noHolder;
                            MediaController controller = new MediaController(activity, token, bundle, callbacks, looper, holder, bitmapLoader);
                            // The connect task pairs the holder with the new controller and is
                            // handed to Util.postOrRun with a Handler on the shared looper.
                            Util.postOrRun(new Handler(looper), new ConnectControllerTask(holder, controller, (byte) 0));
                            // Storing the holder is what makes later true emissions skip creation
                            // and lets a false emission release it.
                            activity.mediaController = holder;
                        }
                    } else {
                        if (connection != null) {
                            // The connection is released before the field is cleared and the
                            // service is stopped. A false emission with no connection still clears
                            // the field and stops the service.
                            MediaController.releaseFuture(connection);
                        }
                        activity.mediaController = null;
                        activity.stopService(new Intent(activity, PlaybackService.class));
                    }
                    return unit;
                }
            case 4:
                {
                    float floatValue = ((Number) value).floatValue();
                    ((qx1) target).l.h(floatValue);
                    return unit;
                }
            default:
                {
                    // Player status handling has three steps in order: merge the update into the
                    // shared state, react to a newly ended item, then possibly save progress.
                    PlayerStatus update = (PlayerStatus) value;
                    PlayerQueueViewModel queue = (PlayerQueueViewModel) target;
                    MutableStateFlow state = queue.state;
                    Object current;
                    PlayerState snapshot;
                    boolean playing;
                    boolean buffering;
                    long position;
                    long durationMs;
                    String error;
                    double durationSeconds;
                    // Compare-and-set loop. Every derived value is recomputed from a fresh
                    // snapshot on each attempt, so a concurrent writer causes a retry rather than
                    // a lost update.
                    do {
                        Object latestValue;
                        current = latestValue = state.getValue();
                        snapshot = (PlayerState) latestValue;
                        playing = update.playing;
                        buffering = update.buffering;
                        position = update.positionMs;
                        durationMs = update.durationMs;
                        durationSeconds = 0.0;
                        // A non-positive reported duration falls back to the current item's length
                        // in seconds, or to 0 when there is no item or it has no length. For
                        // example, 0 with an item of 95.5 seconds gives 95500 ms.
                        if (durationMs <= 0L) {
                            MediaItem mediaItem = snapshot.currentItem();
                            Double itemDuration;
                            double seconds;
                            if (mediaItem != null && (itemDuration = mediaItem.durationSeconds) != null) {
                                seconds = itemDuration;
                            } else {
                                seconds = 0.0;
                            }
                            durationMs = (long) (seconds * 1000.0);
                        }
                        error = update.error;
                        // A reported error always wins. Without one, a playing update clears the
                        // error and a non-playing update keeps the previous error.
                        if (error == null) {
                            if (playing) {
                                error = null;
                            } else {
                                error = snapshot.error;
                            }
                        }
                    } while (!state.compareAndSet(current, PlayerState.copy(snapshot, null, 0, playing, buffering, false, position, durationMs, error, false, null, 0.0F, null, false, null, null, false, null, 130835)));
                    // A change of endedCount from the stored pendingIndex marks a newly ended
                    // item. The new count is recorded first, so repeated emissions with the same
                    // count take this path only once.
                    int index = update.endedCount;
                    if (index != queue.pendingIndex) {
                        queue.pendingIndex = index;
                        Player controller = queue.player;
                        // The state is read again after the merge, so the item and duration used
                        // below reflect the update just applied.
                        PlayerState latest = (PlayerState) state.getValue();
                        MediaItem item = latest.currentItem();
                        if (item != null) {
                            // Seconds come from the stored duration when it is positive (95500 ms
                            // gives 95.5), otherwise from the item's own length, otherwise they
                            // stay 0.0.
                            long latestDurationMs = latest.durationMs;
                            if (latestDurationMs > 0L) {
                                durationSeconds = latestDurationMs / 1000.0;
                            } else {
                                Double itemDuration = item.durationSeconds;
                                if (itemDuration != null) {
                                    durationSeconds = itemDuration;
                                }
                            }
                            // Marking the item watched runs in its own coroutine on the view
                            // model's scope, and this method does not wait for it.
                            BuildersKt.launch(queue.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MarkWatchedCoroutine(queue, item, durationSeconds, null));
                            Object candidate;
                            PlayerState candidateState;
                            ArrayList updated;
                            // Second compare-and-set loop. The queue list is rebuilt from a fresh
                            // read on every attempt, and only entries with the same id as the
                            // ended item are replaced by copies made with the computed seconds.
                            do {
                                Object candidateValue;
                                candidate = candidateValue = state.getValue();
                                candidateState = (PlayerState) candidateValue;
                                Iterable items = candidateState.queue;
                                // The capacity hint is the queue's size, or 10 when the Iterable
                                // is not a Collection.
                                updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                                for (MediaItem entry : (Iterable<MediaItem>) items) {
                                    if (Intrinsics.areEqual(entry.id, item.id)) {
                                        entry = MediaItem.copy(entry, durationSeconds, true, false, 63999);
                                    }
                                    updated.add(entry);
                                }
                            } while (!state.compareAndSet(candidate, PlayerState.copy(candidateState, updated, 0, false, false, false, 0L, 0L, null, false, null, 0.0F, null, false, null, null, false, null, 131070)));
                            // The follow-up is chosen in priority order from the state read before
                            // the list rewrite: stop after current first, then repeat one, then
                            // the auto play next setting, and a plain pause otherwise.
                            if (latest.stopAfterCurrent) {
                                queue.stop();
                                controller.pause();
                            } else if (latest.repeatMode == RepeatMode.ONE) {
                                // With repeat one there is no skip. Instead, two commands are
                                // dispatched to the controller in this order.
                                controller.dispatch(new PlayerCommand((byte) 1, 0L, controller));
                                controller.dispatch(new PauseCommand(controller, (byte) 0));
                            } else if (((SettingsState) queue.appState.store.settings.getValue()).autoPlayNext) {
                                queue.skipNext(true);
                            } else {
                                controller.pause();
                            }
                        }
                    }
                    // Progress is saved only while playing and only when more than 15000 ms have
                    // passed since lastUpdateTime. With lastUpdateTime at 100000, a status at
                    // 114000 does not save and one at 115001 does.
                    if (playing && System.currentTimeMillis() - queue.lastUpdateTime > 15000L) {
                        queue.saveProgress(false);
                    }
                    return unit;
                }
        }
    }
}
