package unnamed;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.State;
import java.util.HashMap;

// Stand-ins for the Compose pieces of TypedHolder types 0 (InputMethodManagerImpl), 18
// (LazyLayoutScrollDeltaBetweenPasses) and 24 (a two-way scope map).

/** Compose AnimationVector1D. */
final class AnimVector {
    public final float value;

    AnimVector(float value) {
        this.value = value;
    }
}

/** Compose TwoWayConverter (the to-vector half). */
final class ValueConverter {
    public final Callback1 toVector;

    ValueConverter(Callback1 toVector) {
        this.toVector = toVector;
    }
}

/** Compose AnimationState: the animated value as a state, its velocity, frame times and whether it runs. */
final class AnimState {
    public final ValueConverter converter;
    public final State valueState;
    public final AnimVector velocityVector;
    public final long lastFrameTimeNanos;
    public final long finishedTimeNanos;
    public final boolean running;

    AnimState(ValueConverter converter, Object value, AnimVector velocity, long lastFrameTimeNanos, long finishedTimeNanos, boolean running) {
        this.converter = converter;
        // In Compose the animated value lives in a mutable snapshot state that the running
        // animation updates. Here it is a fixed read-only cell, so it never changes after
        // construction.
        this.valueState = new ValueCell(value);
        this.velocityVector = velocity != null ? velocity : new AnimVector(0f);
        this.lastFrameTimeNanos = lastFrameTimeNanos;
        this.finishedTimeNanos = finishedTimeNanos;
        this.running = running;
    }

    /** The defaults form: bit 2 no velocity, 3 and 4 no frame times, 5 not running. */
    AnimState(ValueConverter converter, Object value, Object velocity, int mask) {
        this(converter, value, (mask & 4) != 0 ? null : (AnimVector) velocity, Long.MIN_VALUE, Long.MIN_VALUE, false);
    }

    /** A read-only state holding one value. */
    static final class ValueCell implements State<Object> {
        private final Object value;

        ValueCell(Object value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }
}

/** Compose AnimationState.copy for floats: bit 0 keeps the value, 1 the velocity; times and running are kept. */
final class AnimStates {
    private AnimStates() {
    }

    public static AnimState copy(AnimState state, float value, float velocity, int mask) {
        return new AnimState(state.converter, (mask & 1) != 0 ? state.valueState.getValue() : Float.valueOf(value),
                (mask & 2) != 0 ? state.velocityVector : new AnimVector(velocity), state.lastFrameTimeNanos,
                state.finishedTimeNanos, state.running);
    }
}

/** Compose Density. */
interface ScreenDensity {
    float toPx(float dp);
}

/** A Compose snapshot, with its read observer. */
final class StateSnapshot {
    private final SnapshotObserver readObserver;

    StateSnapshot(SnapshotObserver readObserver) {
        this.readObserver = readObserver;
    }

    public SnapshotObserver getReadObserver() {
        return readObserver;
    }
}

/** A snapshot read observer. */
interface SnapshotObserver {
    void onRead(Object state);
}

/** A key of the two-way scope map. */
interface ScopeKey {
}

/** A scope of the two-way scope map. */
interface ScopeEntry {
}

/** Compose ScopeMap: each key holds one value or a ScopeSet of values. */
final class ScopeMap extends HashMap<Object, Object> {
}

/** The array-backed set of a ScopeMap entry (the first size elements are in use). */
final class ScopeSet {
    public Object[] elements = new Object[4];
    public int size;
}

/** Removes from one entry of a ScopeMap the values a filter accepts, and the entry once it is empty. */
final class ScopeMaps {
    private ScopeMaps() {
    }

    public static void removeIf(ScopeMap map, ScopeEntry entry, KeyFilter filter) {
        Object value = map.get(entry);
        if (value instanceof ScopeSet) {
            ScopeSet set = (ScopeSet) value;
            int kept = 0;
            for (int i = 0; i < set.size; i++) {
                if (!filter.test(set.elements[i])) {
                    set.elements[kept++] = set.elements[i];
                }
            }
            for (int i = kept; i < set.size; i++) {
                set.elements[i] = null;
            }
            set.size = kept;
            if (kept == 0) {
                map.remove(entry);
            }
        } else if (value != null && filter.test(value)) {
            map.remove(entry);
        }
    }
}

/** Accepts the values equal to one key. */
final class KeyFilter {
    private final ScopeKey key;

    KeyFilter(ScopeKey key, byte kind) {
        this.key = key;
    }

    boolean test(Object value) {
        return key.equals(value);
    }
}

/** Compose InputMethodManagerImpl's lazy lookup (kind 18): the view's input method manager. */
final class HandlerContext implements kotlin.jvm.functions.Function0<Object> {
    private final TypedHolder holder;

    HandlerContext(TypedHolder holder, byte kind) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return ((View) holder.primary).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

/** Compose ContentCaptureSessionCompat (API 29): a virtual autofill id under a host view's id. */
final class ContentCaptureHelper {
    private ContentCaptureHelper() {
    }

    public static android.view.autofill.AutofillId newAutofillId(android.view.contentcapture.ContentCaptureSession session,
            android.view.autofill.AutofillId hostId, long virtualId) {
        return session.newAutofillId(hostId, virtualId);
    }
}
