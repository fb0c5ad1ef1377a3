package unnamed;

/** kotlinx.coroutines.Job. */
public interface CancellableTask extends kotlinx.coroutines.Job {
}
