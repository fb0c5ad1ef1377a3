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

/** Media3 SessionToken for a service component; impl.isLegacySession() is never true, for PlaybackService. */
final class SessionToken {
    public final ComponentName component;
    public final Impl impl = new Impl();

    SessionToken(Context context, ComponentName component) {
        this.component = component;
    }

    static final class Impl {
        public boolean isLegacySession() {
            return false;
        }
    }
}

/** Media3 MediaController: connecting starts the session's service. */
final class MediaController {
    public final Context context;
    public final SessionToken token;

    /** Media3 MediaController.Listener (no callbacks used). */
    static final class Listener {
    }

    MediaController(Context context, SessionToken token, Bundle hints, Listener listener, Looper looper, MediaControllerHolder holder, TypedHolder bitmapLoader) {
        this.context = context;
        this.token = token;
        // Media3 binds to the session service and connects asynchronously; this only calls
        // startService and ignores hints, listener, looper, holder and bitmap loader.
        context.startService(new Intent().setComponent(token.component));
    }

    static void releaseFuture(MediaControllerHolder holder) {
        // Only cancels the future; Media3 also releases a controller that has already connected.
        holder.cancel(false);
    }
}

/** Media3's connect step: completes the holder with the controller. */
final class ConnectControllerTask implements Runnable {
    private final MediaControllerHolder holder;
    private final MediaController controller;

    ConnectControllerTask(MediaControllerHolder holder, MediaController controller, byte kind) {
        this.holder = holder;
        this.controller = controller;
    }

    @Override
    public void run() {
        holder.setController(controller);
    }
}

/** Media3 Util. */
final class Util {
    private Util() {
    }

    static Looper getCurrentOrMainLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    static boolean postOrRun(Handler handler, Runnable runnable) {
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
