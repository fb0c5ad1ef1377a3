package unnamed;

/** A future's cancellation. */
public final class CancellationResult {
    public final boolean interrupt;
    public final Throwable cause;

    public CancellationResult(boolean interrupt, Throwable cause) {
        this.interrupt = interrupt;
        this.cause = cause;
    }
}
