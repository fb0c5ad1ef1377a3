package unnamed;

import java.util.List;

/** The player state's fields under the letters the player screen and PlaybackEffect read (see PlayerState). */
public abstract class te2 {
    public final List a;
    public final int b;
    public final boolean c;
    public final boolean d;
    public final boolean e;
    public final long f;
    public final long g;
    public final String h;
    public final boolean i;
    public final RepeatMode j;
    public final float k;
    public final Long l;
    public final boolean m;
    public final List n;
    public final Integer o;
    public final boolean p;
    public final PendingPrompt q;

    protected te2(List a, int b, boolean c, boolean d, boolean e, long f, long g, String h, boolean i, RepeatMode j,
            float k, Long l, boolean m, List n, Integer o, boolean p, PendingPrompt q) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
    }

    /** The current item, or null. */
    public final MediaItem b() {
        return b >= 0 && b < a.size() ? (MediaItem) a.get(b) : null;
    }

    public static te2 a(te2 s, List queue, int currentIndex, boolean isPlaying, boolean isBuffering, boolean isLoading,
            long positionMs, long durationMs, String error, boolean shuffled, RepeatMode repeatMode, float playbackSpeed,
            Long sleepTimerEndMs, boolean stopAfterCurrent, List subtitleTracks, Integer subtitleIndex, boolean showVideo,
            PendingPrompt pendingPrompt, int mask) {
        return PlayerState.copy((PlayerState) s, queue, currentIndex, isPlaying, isBuffering, isLoading, positionMs,
                durationMs, error, shuffled, repeatMode, playbackSpeed, sleepTimerEndMs, stopAfterCurrent, subtitleTracks,
                subtitleIndex, showVideo, pendingPrompt, mask);
    }
}
