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

public final class PlaybackEffect implements FlowCollector {
    public final byte kind;
    public final Object target;

    public PlaybackEffect(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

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
                    float mapped = jj.a.c(raw);
                    Object result = flow.e(continuation, new Float(mapped));
                    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : unit;
                }
            case 2:
                {
                    boolean enabled = (Boolean) value;
                    o62 holder = (yl1) target;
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
                    we graph = activity.A;
                    if (graph == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("graph");
                        throw null;
                    }
                    kl0 navController = (kl0) graph.e;
                    navController.d(new hy(navController, enabled, (byte) 3));
                    np1 connection = activity.B;
                    if (enabled) {
                        if (connection == null) {
                            ty2 connectionFactory = new ty2(activity, new ComponentName(activity, PlaybackService.class));
                            Bundle bundle = Bundle.EMPTY;
                            bp1 callbacks = new bp1();
                            Looper looper = nm3.q();
                            np1 handler = new np1(looper);
                            TypedHolder holder = connectionFactory.a.c() ? new TypedHolder(new y40(activity), (byte) 4) : noHolder;
                            ep1 service = new ep1(activity, connectionFactory, bundle, callbacks, looper, handler, holder);
                            nm3.J(new Handler(looper), new ap1(handler, service, (byte) 0));
                            activity.B = handler;
                        }
                    } else {
                        if (connection != null) {
                            ep1.R0(connection);
                        }
                        activity.B = null;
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
                    dj0 update = (dj0) value;
                    PlayerQueueViewModel queue = (PlayerQueueViewModel) target;
                    m63 state = queue.state;
                    Object current;
                    te2 snapshot;
                    boolean reportProgress;
                    boolean playing;
                    long position;
                    long durationMs;
                    String label;
                    double durationSeconds;
                    do {
                        Object latestValue;
                        current = latestValue = state.getValue();
                        snapshot = (te2) latestValue;
                        reportProgress = update.a;
                        playing = update.b;
                        position = update.c;
                        durationMs = update.d;
                        durationSeconds = 0.0;
                        if (durationMs <= 0L) {
                            MediaItem mediaItem = snapshot.b();
                            Double itemDuration;
                            double seconds;
                            if (mediaItem != null && (itemDuration = mediaItem.durationSeconds) != null) {
                                seconds = itemDuration;
                            } else {
                                seconds = 0.0;
                            }
                            durationMs = (long) (seconds * 1000.0);
                        }
                        label = update.f;
                        if (label == null) {
                            if (reportProgress) {
                                label = null;
                            } else {
                                label = snapshot.h;
                            }
                        }
                    } while (!state.h(current, te2.a(snapshot, null, 0, reportProgress, playing, false, position, durationMs, label, false, null, 0.0F, null, false, null, null, false, null, 130835)));
                    int index = update.e;
                    if (index != queue.pendingIndex) {
                        queue.pendingIndex = index;
                        kl0 controller = queue.player;
                        te2 latest = (te2) state.getValue();
                        MediaItem item = latest.b();
                        if (item != null) {
                            long startPos = latest.g;
                            if (startPos > 0L) {
                                durationSeconds = startPos / 1000.0;
                            } else {
                                Double itemDuration = item.durationSeconds;
                                if (itemDuration != null) {
                                    durationSeconds = itemDuration;
                                }
                            }
                            BuildersKt.launch(queue.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new oe2(queue, item, durationSeconds, null));
                            Object candidate;
                            te2 candidateState;
                            ArrayList updated;
                            do {
                                Object candidateValue;
                                candidate = candidateValue = state.getValue();
                                candidateState = (te2) candidateValue;
                                Iterable items = candidateState.a;
                                updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                                for (MediaItem entry : (Iterable<MediaItem>) items) {
                                    if (Intrinsics.areEqual(entry.id, item.id)) {
                                        entry = MediaItem.copy(entry, durationSeconds, true, false, 63999);
                                    }
                                    updated.add(entry);
                                }
                            } while (!state.h(candidate, te2.a(candidateState, updated, 0, false, false, false, 0L, 0L, null, false, null, 0.0F, null, false, null, null, false, null, 131070)));
                            if (latest.m) {
                                queue.stop();
                                controller.b();
                            } else if (latest.j == ln2.ONE) {
                                controller.d(new ob((byte) 1, 0L, controller));
                                controller.d(new gl0(controller, (byte) 0));
                            } else if (((SettingsState) queue.appState.e.j.getValue()).autoPlayNext) {
                                queue.skipNext(true);
                            } else {
                                controller.b();
                            }
                        }
                    }
                    if (reportProgress && System.currentTimeMillis() - queue.lastUpdateTime > 15000L) {
                        queue.saveProgress(false);
                    }
                    return unit;
                }
        }
    }
}
