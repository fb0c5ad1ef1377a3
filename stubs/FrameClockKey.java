package unnamed;

/** The context key of the frame clocks (MonotonicFrameClock.Key). */
public final class FrameClockKey implements ContextKey {
    public static final FrameClockKey INSTANCE = new FrameClockKey();
}
