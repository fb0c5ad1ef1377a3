package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;

/** Stands in for the Compose Recomposer: a state write posts one recomposition of every live composition. */
public final class Recomposer {
    private static final ArrayList<Composition> live = new ArrayList<>();
    private static Handler handler;
    private static boolean scheduled;
    private static final Runnable PASS = Recomposer::recomposeAll;
    private static int composing;
    private static boolean wroteDuringPass;
    private static int chained;

    static synchronized void add(Composition c) {
        live.add(c);
    }

    static synchronized void remove(Composition c) {
        live.remove(c);
    }

    /** Called by every state cell change, from any thread. */
    public static synchronized void onStateWrite() {
        if (composing > 0) {
            wroteDuringPass = true;
            return;
        }
        schedule();
    }

    private static void schedule() {
        if (live.isEmpty()) return;
        // Compose waits for a frame from its frame clock before it recomposes; this stub posts the
        // pass to the main looper at once.
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
        // A pass posted to a queue that was cleared since (a test's looper reset) counts as not scheduled.
        if (scheduled && handler.hasCallbacks(PASS)) return;
        scheduled = true;
        handler.post(PASS);
    }

    static synchronized void beginPass() {
        composing++;
    }

    /** A write during a pass asks for one more pass; more than 8 in a row stop with a warning. */
    static synchronized void endPass() {
        if (--composing > 0) return;
        if (!wroteDuringPass) {
            chained = 0;
            return;
        }
        wroteDuringPass = false;
        if (++chained <= 8) {
            schedule();
        } else {
            chained = 0;
            android.util.Log.w("Recomposer", "state written during every pass; recomposition stopped");
        }
    }

    /** Asks for a new render pass (layout invalidation of a node). */
    public static void requestRender() { onStateWrite(); }

    public static void recomposeAll() {
        ArrayList<Composition> now;
        synchronized (Recomposer.class) {
            scheduled = false;
            now = new ArrayList<>(live);
        }
        for (Composition c : now) c.recompose();
    }
}
