package unnamed;

/** kotlinx.coroutines.CoroutineScope. */
public interface k20 extends kotlinx.coroutines.CoroutineScope {
}
