package unnamed;

/** kotlinx.coroutines.CoroutineScope. */
public interface s30 extends kotlinx.coroutines.CoroutineScope {
}
