/*
 * Holds no state and does no work; being started is all the service contributes.
 */
package app.homestream.player.playback;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app's process in the foreground role while background playback is on. The player itself lives in the
 * process-wide Player; MainActivity starts this service through its controller and stops it when the setting is off.
 */
public final class PlaybackService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With NOT_STICKY, the system does not recreate the service by itself after killing the
        // process.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
