package unnamed;

/** A future's failure. */
public final class FailureResult {
    /**
     * Unlike Guava's, keeps stack trace.
     */
    public static final FailureResult FALLBACK = new FailureResult(new Throwable("Failure occurred while trying to finish a future."));
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        exception.getClass();
        this.exception = exception;
    }
}
