package unnamed;

/** A Compose MutableState (R8 name). */
public interface q02<T> extends androidx.compose.runtime.MutableState<T>, j63<T> {
}
