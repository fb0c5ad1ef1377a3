package unnamed;

import android.media.LoudnessCodecController;
import android.text.StaticLayout;

public abstract class LoudnessHelper {

    public static LoudnessCodecController createLoudnessCodec(int sessionId, ll1 listener) {
        // Listener callbacks run on the cc0.INSTANCE executor.
        LoudnessCodecController controller = LoudnessCodecController.create(sessionId, cc0.INSTANCE, listener);
        return controller;
    }

    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }
}
