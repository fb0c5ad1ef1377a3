package unnamed;

import android.os.Looper;

import com.google.common.util.concurrent.AbstractFuture;

// Stand-in for Media3's MediaControllerHolder (see MediaControllerStandIns.java): MainActivity.B holds it.
/** Media3 MediaControllerHolder: the future of the connected controller (MainActivity.B). */
public final class np1 extends AbstractFuture<ep1> {
    public final Looper looper;

    public np1(Looper looper) {
        this.looper = looper;
    }

    public void setController(ep1 controller) {
        set(controller);
    }
}
