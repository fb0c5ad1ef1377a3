package unnamed;

/** A BaseFuture with nothing of its own (Guava's TrustedFuture). */
public class SimpleFuture extends BaseFuture<Object> {
}
