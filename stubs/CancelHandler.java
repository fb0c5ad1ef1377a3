package unnamed;

import android.view.Choreographer;
import java.util.List;

/**
 * A cancellation handler (kotlin (Throwable?) -> Unit): kind 0 unregisters an activity-result launcher; of a frame wait, kind 1 drops the callback from the
 * dispatcher's pending list, kind 2 removes it from the Choreographer, kind 8 drops the waiter from a Latch.
 */
public final class CancelHandler implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    final Object first;
    final Object second;
    final int kind;

    public CancelHandler(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    /** Kind 0: unregisters the activity-result launcher held in a LauncherRef. */
    public CancelHandler(Object first, int kind) {
        this(first, null, kind);
    }

    @Override
    public kotlin.Unit invoke(Throwable cause) {
        if (kind == 0) {
            Launcher launcher = (Launcher) ((LauncherRef) first).value;
            if (launcher != null) launcher.unregister();
        } else if (kind == 1) {
            UiDispatcher d = (UiDispatcher) first;
            synchronized (d.lock) {
                d.pendingFrameCallbacks.remove(second);
            }
        } else if (kind == 2) {
            ((Choreographer) ((FrameClockElement) first).first).removeFrameCallback((Choreographer.FrameCallback) second);
        } else if (kind == 8) {
            Latch l = (Latch) first;
            synchronized (l.lock) {
                ((List<?>) l.awaiters).remove(second);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
