package unnamed;

/** A node of the delayed-task heap (kotlinx.coroutines ThreadSafeHeapNode): index is its place in the heap, -1 when outside. */
public abstract class ThreadSafeHeapNode implements Comparable<ThreadSafeHeapNode> {
    public int index = -1;
    public IndexedMinHeap heap;

    public void setHeap(IndexedMinHeap heap) {
        this.heap = heap;
    }
}
