package unnamed;

/** Stands in for Compose's State<T> as the UI files name it (readable view of a state cell). */
public interface j63<T> extends androidx.compose.runtime.State<T> {
}
