package unnamed;

/** The delayed-task heap (kotlinx.coroutines ThreadSafeHeap). */
public class jk0 extends IndexedMinHeap {
}
