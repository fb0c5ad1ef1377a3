package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

// Stand-ins for the Media3 session-controller pieces that PlaybackEffect kind 3 names (SessionToken, MediaController,
// its Listener, MediaControllerHolder, Util, DataSourceBitmapLoader). The project carries no Media3 session: the
// controller starts PlaybackService (a plain android.app.Service) and completes its future; releasing cancels it.

/** Media3 SessionToken for a service component; a.c() is isLegacySession (never, for PlaybackService). */
final class ty2 {
    public final ComponentName component;
    public final Kind a = new Kind();

    ty2(Context context, ComponentName component) {
        this.component = component;
    }

    static final class Kind {
        public boolean c() {
            return false;
        }
    }
}

/** Media3 MediaController.Listener (no callbacks used). */
final class bp1 {
}

/** Media3 MediaController: connecting starts the session's service; R0 = releaseFuture. */
final class ep1 {
    public final Context context;
    public final ty2 token;

    ep1(Context context, ty2 token, Bundle hints, bp1 listener, Looper looper, np1 holder, TypedHolder bitmapLoader) {
        this.context = context;
        this.token = token;
        context.startService(new Intent().setComponent(token.component));
    }

    static void R0(np1 holder) {
        holder.cancel(false);
    }
}

/** Media3's connect step: completes the holder with the controller. */
final class ap1 implements Runnable {
    private final np1 holder;
    private final ep1 controller;

    ap1(np1 holder, ep1 controller, byte kind) {
        this.holder = holder;
        this.controller = controller;
    }

    @Override
    public void run() {
        holder.setController(controller);
    }
}

/** Media3 Util: q = getCurrentOrMainLooper, J = postOrRun. */
final class nm3 {
    private nm3() {
    }

    static Looper q() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    static boolean J(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return true;
        }
        return handler.post(runnable);
    }
}

/** Media3 DataSourceBitmapLoader(Context). */
final class y40 extends ImageLoader {
    y40(Context context) {
        super(context);
    }
}
