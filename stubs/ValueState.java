package unnamed;

/** A Compose MutableState (name used by the first commit). */
public interface ValueState<T> extends androidx.compose.runtime.MutableState<T> {}
