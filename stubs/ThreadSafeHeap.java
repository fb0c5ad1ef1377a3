package unnamed;

/** The delayed-task heap (kotlinx.coroutines ThreadSafeHeap). */
public class ThreadSafeHeap extends IndexedMinHeap {
}
