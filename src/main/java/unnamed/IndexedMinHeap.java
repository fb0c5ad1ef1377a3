/*
 * Keeps ThreadSafeHeapNode entries in an array as a min-heap ordered by their compareTo. The
 * element count sits in a volatile int that Unsafe reads and writes at a cached field offset. add
 * appends a node at the end and sifts it up. removeAt moves the last node into the gap, shrinks
 * the count and sifts the moved node up or down. swap is the only method that moves nodes, and add
 * and removeAt also attach or detach the node's heap link.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Binary min-heap with its root at 0 and children at 2i+1 and 2i+2. Each node keeps its own slot
 * in index, so removeAt needs no search.
 */
public abstract class IndexedMinHeap {

    /**
     * Offset of _size$volatile, found once in the static initializer; size() and the count writes
     * in add and removeAt all go through it.
     */
    public static final long sizeOffset;

    /**
     * Null until the first add; slots at size() and beyond are cleared as nodes are removed.
     */
    public ThreadSafeHeapNode[] heap;

    private volatile int _size$volatile;

    public final void add(ThreadSafeHeapNode node) {
        // The array starts at 4 slots and doubles when full, so adding a fifth node copies 4 slots
        // into 8.
        node.setHeap(this);
        ThreadSafeHeapNode[] store = heap;
        if (store == null) {
            store = new ThreadSafeHeapNode[4];
            heap = store;
        } else if (size() >= store.length) {
            store = Arrays.copyOf(store, size() * 2);
            heap = store;
        }

        int index = size();
        // The count is raised before the node is stored, so size() already includes it when siftUp
        // runs.
        UnsafeHolder.UNSAFE.putIntVolatile(this, sizeOffset, index + 1);
        store[index] = node;
        node.index = index;

        siftUp(index);
    }

    public final int size() {
        return UnsafeHolder.UNSAFE.getIntVolatile(this, sizeOffset);
    }

    /**
     * Size drops first, so size() then names the last slot. The removed node ends there and is
     * detached with index = -1. If the heap was never filled, the getClass check throws.
     */
    public final ThreadSafeHeapNode removeAt(int removalIndex) {
        ThreadSafeHeapNode[] store = heap;
        store.getClass();

        int newSize = size() - 1;
        UnsafeHolder.UNSAFE.putIntVolatile(this, sizeOffset, newSize);

        if (removalIndex < size()) {
            // Move the last node into the gap, then restore heap order in whichever direction it violates.
            swap(removalIndex, size());
            // The parent of slot i is (i - 1) / 2: removing at 4 compares with slot 1, and at 2
            // with slot 0.
            int parentIndex = (removalIndex - 1) / 2;

            boolean shouldSiftUp = false;
            // A removal at the root has no parent, so only sift-down is tried.
            if (removalIndex > 0) {
                Comparable current = store[removalIndex];
                current.getClass();
                Comparable parent = store[parentIndex];
                parent.getClass();
                if (current.compareTo(parent) < 0) {
                    shouldSiftUp = true;
                }
            }

            if (shouldSiftUp) {
                // A node smaller than its parent is swapped up once here, and siftUp continues
                // from the parent slot.
                swap(removalIndex, parentIndex);
                siftUp(parentIndex);
            } else {
                int currentIndex = removalIndex;
                while (true) {
                    int leftChildIndex = (currentIndex * 2) + 1;
                    if (leftChildIndex >= size()) {
                        break;
                    }

                    ThreadSafeHeapNode[] currentHeap = heap;
                    currentHeap.getClass();

                    int rightChildIndex = leftChildIndex + 1;
                    int childIndex = rightChildIndex;

                    if (rightChildIndex < size()) {
                        Comparable rightVal = currentHeap[rightChildIndex];
                        rightVal.getClass();
                        Comparable leftVal = currentHeap[leftChildIndex];
                        leftVal.getClass();

                        // The right child is chosen only when it is strictly smaller than the
                        // left; on a tie the left child is used.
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

                    // Sift-down stops once the node is no larger than its smaller child or has no
                    // child inside size().
                    if (anchor.compareTo(swapCandidate) <= 0) {
                        break;
                    }

                    swap(currentIndex, childIndex);
                    currentIndex = childIndex;
                }
            }
        }

        // store[size()] now holds the node that was at removalIndex. With five nodes, removeAt(1)
        // sets the size to 4, swaps slots 1 and 4, reorders slot 1 and returns the node in slot 4.
        // Removing the last slot skips the swap entirely.
        ThreadSafeHeapNode removedNode = store[size()];
        removedNode.getClass();
        removedNode.setHeap(null);
        removedNode.index = -1;
        store[size()] = null;

        return removedNode;
    }

    public final void siftUp(int index) {
        while (index > 0) {
            ThreadSafeHeapNode[] store = heap;
            store.getClass();

            int parentIndex = (index - 1) / 2;
            Comparable parent = store[parentIndex];
            parent.getClass();
            Comparable current = store[index];
            current.getClass();

            // Equal keys stop the climb, so a node never passes a parent it ties with.
            if (parent.compareTo(current) <= 0) {
                return;
            }

            swap(index, parentIndex);
            index = parentIndex;
        }
    }

    public final void swap(int a, int b) {
        ThreadSafeHeapNode[] store = heap;
        store.getClass();

        ThreadSafeHeapNode first = store[a];
        first.getClass();
        ThreadSafeHeapNode second = store[b];
        second.getClass();

        store[a] = second;
        store[b] = first;

        // Rewriting both index fields keeps each node's index equal to its array slot.
        first.index = b;
        second.index = a;
    }

    static {
        try {
            // The size field is accessed through raw memory offsets for volatile reads and writes.
            Field field = IndexedMinHeap.class.getDeclaredField("_size$volatile");
            sizeOffset = UnsafeHolder.UNSAFE.objectFieldOffset(field);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause, and the
     * RuntimeException return type lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
