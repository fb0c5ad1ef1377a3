package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;

/** Stands in for the Compose Recomposer: a state write posts one recomposition of every live composition. */
public final class Recomposer {
    private static final ArrayList<Composition> live = new ArrayList<>();
    private static Handler handler;
    private static boolean scheduled;

    private Recomposer() {
    }

    static synchronized void add(Composition c) {
        live.add(c);
    }

    static synchronized void remove(Composition c) {
        live.remove(c);
    }

    /** Called by every state cell change, from any thread. */
    public static synchronized void onStateWrite() {
        if (scheduled || live.isEmpty()) return;
        scheduled = true;
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(Recomposer::recomposeAll);
    }

    /** Asks for a new render pass (layout invalidation of a node). */
    public static void requestRender() {
        onStateWrite();
    }

    public static void recomposeAll() {
        ArrayList<Composition> now;
        synchronized (Recomposer.class) {
            scheduled = false;
            now = new ArrayList<>(live);
        }
        for (Composition c : now) c.recompose();
    }
}
