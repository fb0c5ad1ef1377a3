package unnamed;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Binary min-heap with its root at 0 and children at 2i+1 and 2i+2. Each node keeps its own slot
 * in k, so removeAt needs no search.
 */
public abstract class IndexedMinHeap {

    public static final long sizeOffset;

    public ik0[] heap;

    private volatile int _size$volatile;

    /**
     * Storage starts at 4 slots and doubles when full, for example 4 → 8 → 16.
     */
    public final void add(ik0 node) {
        node.d((jk0) this);
        ik0[] store = heap;
        if (store == null) {
            store = new ik0[4];
            heap = store;
        } else if (size() >= store.length) {
            store = Arrays.copyOf(store, size() * 2);
            heap = store;
        }

        int index = size();
        // Size grows before the node is stored, so siftUp sees the new element.
        mg.a.putIntVolatile(this, sizeOffset, index + 1);
        store[index] = node;
        node.k = index;

        siftUp(index);
    }

    public final int size() {
        return mg.a.getIntVolatile(this, sizeOffset);
    }

    /**
     * Size drops first, so size() then names the last slot. The removed node ends there and is
     * detached with k = -1. If the heap was never filled, the getClass check throws.
     */
    public final ik0 removeAt(int removalIndex) {
        ik0[] store = heap;
        store.getClass();

        int newSize = size() - 1;
        mg.a.putIntVolatile(this, sizeOffset, newSize);

        if (removalIndex < size()) {
            // Move the last node into the gap, then restore heap order in whichever direction it violates.
            swap(removalIndex, size());
            // For example, removalIndex 5 has parent 2.
            int parentIndex = (removalIndex - 1) / 2;

            boolean shouldSiftUp = false;
            if (removalIndex > 0) {
                Comparable current = store[removalIndex];
                current.getClass();
                Comparable parent = store[parentIndex];
                parent.getClass();
                if (current.compareTo(parent) < 0) {
                    shouldSiftUp = true;
                }
            }

            // A node smaller than its parent cannot also need to move down, so only one direction
            // runs.
            if (shouldSiftUp) {
                swap(removalIndex, parentIndex);
                siftUp(parentIndex);
            } else {
                int currentIndex = removalIndex;
                while (true) {
                    int leftChildIndex = (currentIndex * 2) + 1;
                    if (leftChildIndex >= size()) {
                        break;
                    }

                    ik0[] currentHeap = heap;
                    currentHeap.getClass();

                    int rightChildIndex = leftChildIndex + 1;
                    int childIndex = rightChildIndex;

                    if (rightChildIndex < size()) {
                        Comparable rightVal = currentHeap[rightChildIndex];
                        rightVal.getClass();
                        Comparable leftVal = currentHeap[leftChildIndex];
                        leftVal.getClass();

                        // On a tie the left child is chosen.
                        if (rightVal.compareTo(leftVal) >= 0) {
                            childIndex = leftChildIndex;
                        }
                    } else {
                        childIndex = leftChildIndex;
                    }

                    Comparable anchor = currentHeap[currentIndex];
                    anchor.getClass();
                    Comparable swapCandidate = currentHeap[childIndex];
                    swapCandidate.getClass();

                    // Stop once the node is no larger than its smaller child.
                    if (anchor.compareTo(swapCandidate) <= 0) {
                        break;
                    }

                    swap(currentIndex, childIndex);
                    currentIndex = childIndex;
                }
            }
        }

        ik0 removedNode = store[size()];
        removedNode.getClass();
        removedNode.d(null);
        removedNode.k = -1;
        store[size()] = null;

        return removedNode;
    }

    public final void siftUp(int index) {
        while (index > 0) {
            ik0[] store = heap;
            store.getClass();

            int parentIndex = (index - 1) / 2;
            Comparable parent = store[parentIndex];
            parent.getClass();
            Comparable current = store[index];
            current.getClass();

            // Equal keys stop the climb, so equal nodes are never swapped.
            if (parent.compareTo(current) <= 0) {
                return;
            }

            swap(index, parentIndex);
            index = parentIndex;
        }
    }

    public final void swap(int a, int b) {
        ik0[] store = heap;
        store.getClass();

        ik0 first = store[a];
        first.getClass();
        ik0 second = store[b];
        second.getClass();

        store[a] = second;
        store[b] = first;

        // k must follow every move, or removeAt would take the wrong slot.
        first.k = b;
        second.k = a;
    }

    static {
        try {
            // The size field is accessed through raw memory offsets for volatile reads and writes.
            Field field = IndexedMinHeap.class.getDeclaredField("_size$volatile");
            sizeOffset = mg.a.objectFieldOffset(field);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Throws t as unchecked without declaring it. The return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
