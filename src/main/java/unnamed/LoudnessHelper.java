/*
 * Wraps two Android platform calls: creating a LoudnessCodecController for an audio session with
 * ll1 as its listener, and turning off bounds-based width on a StaticLayout.Builder.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.text.StaticLayout;
import com.google.common.util.concurrent.MoreExecutors;

public abstract class LoudnessHelper {

    /**
     * Each call creates a new controller bound to sessionId and returns it to the caller.
     */
    public static LoudnessCodecController createLoudnessCodec(int sessionId, ll1 listener) {
        // Listener callbacks run on the direct executor.
        LoudnessCodecController controller = LoudnessCodecController.create(sessionId, MoreExecutors.directExecutor(), listener);
        return controller;
    }

    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        // Only this one builder setting is changed; the builder is returned to nothing, so callers
        // keep using their own reference.
        builder.setUseBoundsForWidth(false);
    }
}
