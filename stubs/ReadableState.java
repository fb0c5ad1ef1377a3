package unnamed;

/** A read-only Compose State (name used by the first commit). */
public interface ReadableState<T> extends androidx.compose.runtime.State<T> {
}
