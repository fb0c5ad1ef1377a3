package unnamed;

/** A failed result of a local runCatching (kotlin.Result.Failure). */
public final class yn2 {
    public final Throwable exception;

    public yn2(Throwable exception) {
        this.exception = exception;
    }
}
