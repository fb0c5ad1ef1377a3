package unnamed;

/** A failed result of a local runCatching (kotlin.Result.Failure). */
public final class ResultFailure {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }
}
