package unnamed;

/** kotlinx.coroutines.CoroutineDispatcher. */
public abstract class n80 extends kotlinx.coroutines.CoroutineDispatcher {
}
