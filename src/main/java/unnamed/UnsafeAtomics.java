/*
 * Atomic field operations for BaseFuture and its WaiterNode chain, built on sun.misc.Unsafe. The
 * static initializer obtains Unsafe, falling back to a privileged action when the direct call is
 * refused. It then resolves the memory offsets of BaseFuture fields l, k and j and WaiterNode
 * fields a and b by name. The compare-and-set and swap methods operate on those offsets, so
 * renaming any of these fields makes class initialization fail.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeAtomics extends AtomicOps {
   public static final long waitersOffset;
   public static final long stateOffset;
   public static final long resultOffset;
   public static final long threadOffset;
   public static final long nextWaiterOffset;
   public static final Unsafe UNSAFE;

   /**
    * Swaps the listener list for the tombstone and returns the list it replaced, or the tombstone
    * if one was already there; it retries when another thread changes the field between the read
    * and the CAS.
    */
   @Override
   public final ListenerNode swapListeners(BaseFuture future) {
      ListenerNode tombstone = ListenerNode.TOMBSTONE;
      ListenerNode current;
      do {
         current = future.k;
      } while (tombstone != current && !this.casListeners(future, current, tombstone));

      return current;
   }

   @Override
   public final WaiterNode swapWaiters(BaseFuture future) {
      // Same swap pattern as for listeners, applied to the waiter list.
      WaiterNode tombstone = WaiterNode.TOMBSTONE;
      WaiterNode current;
      do {
         current = future.l;
      } while (tombstone != current && !this.casWaiters(future, current, tombstone));

      return current;
   }

   @Override
   public final void putNextWaiter(WaiterNode waiter, WaiterNode next) {
      // Writes the waiter's field b directly through its offset.
      UNSAFE.putObject(waiter, nextWaiterOffset, next);
   }

   @Override
   public final void putWaiterThread(WaiterNode waiter, Thread thread) {
      // Writes the waiter's field a directly through its offset.
      UNSAFE.putObject(waiter, threadOffset, thread);
   }

   @Override
   public final boolean casListeners(BaseFuture future, ListenerNode expected, ListenerNode update) {
      Unsafe unsafe = UNSAFE;
      // stateOffset points at field k, the listener list that swapListeners reads.
      long offset = stateOffset;
      do {
         // A CAS that fails while the field still holds expected is retried; once another thread
         // has changed the field, the method returns false.
         if (unsafe.compareAndSwapObject(future, offset, expected, update)) {
            return true;
         }
      } while (unsafe.getObject(future, offset) == expected);

      return false;
   }

   @Override
   public final boolean casValue(BaseFuture future, Object expected, Object update) {
      Unsafe unsafe = UNSAFE;
      // resultOffset points at field j, the value field that FutureForwarder reads.
      long offset = resultOffset;
      do {
         if (unsafe.compareAndSwapObject(future, offset, expected, update)) {
            return true;
         }
      } while (unsafe.getObject(future, offset) == expected);

      return false;
   }

   @Override
   public final boolean casWaiters(BaseFuture future, WaiterNode expected, WaiterNode update) {
      Unsafe unsafe = UNSAFE;
      // waitersOffset points at field l, the waiter list that swapWaiters reads.
      long offset = waitersOffset;
      do {
         if (unsafe.compareAndSwapObject(future, offset, expected, update)) {
            return true;
         }
      } while (unsafe.getObject(future, offset) == expected);

      return false;
   }

   static {
      Unsafe unsafe;
      try {
         // Unsafe.getUnsafe throws SecurityException for callers outside the boot class loader,
         // which the privileged fallback below handles.
         unsafe = Unsafe.getUnsafe();
      } catch (SecurityException e) {
         try {
            unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeAccessAction());
         } catch (PrivilegedActionException e1) {
            // Without Unsafe the class cannot initialize, so the cause is rethrown unchecked.
            throw new RuntimeException("Could not initialize intrinsics", e1.getCause());
         }
      }

      try {
         waitersOffset = unsafe.objectFieldOffset(BaseFuture.class.getDeclaredField("l"));
         stateOffset = unsafe.objectFieldOffset(BaseFuture.class.getDeclaredField("k"));
         resultOffset = unsafe.objectFieldOffset(BaseFuture.class.getDeclaredField("j"));
         threadOffset = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("a"));
         nextWaiterOffset = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("b"));
         // UNSAFE is assigned only after every offset has been resolved.
         UNSAFE = unsafe;
      } catch (NoSuchFieldException e) {
         throw new RuntimeException(e);
      }
   }
}
