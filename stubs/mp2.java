package unnamed;

/** Compose Material3 RippleConfiguration-like value. */
public final class mp2 {
}
