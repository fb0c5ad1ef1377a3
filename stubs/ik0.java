package unnamed;

/** A node of the delayed-task heap: k is its index in the heap, -1 when outside. */
public abstract class ik0 implements Comparable<ik0> {
    public int k = -1;
    public jk0 heap;

    public void d(jk0 heap) {
        this.heap = heap;
    }
}
