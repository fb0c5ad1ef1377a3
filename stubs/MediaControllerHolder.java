/*
 * setController completes the future at once; no connection step.
 */
package unnamed;

import android.os.Looper;

import com.google.common.util.concurrent.AbstractFuture;

// Stand-in for Media3's MediaControllerHolder (see MediaControllerStandIns.java): MainActivity.mediaController holds it.
/** Media3 MediaControllerHolder: the future of the connected controller. */
public final class MediaControllerHolder extends AbstractFuture<MediaController> {
    public final Looper looper;

    public MediaControllerHolder(Looper looper) {
        this.looper = looper;
    }

    public void setController(MediaController controller) {
        set(controller);
    }
}
