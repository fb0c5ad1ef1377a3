/*
 * Wraps another ExecutorService. execute and the lifecycle methods pass straight to the delegate.
 * The submit methods go through AbstractExecutorService, which wraps each task in a
 * TrackedFutureTask via the newTaskFor overrides and then hands it to execute. The casts of submit
 * results to TrackedFuture rely on those overrides. close shuts the delegate down and blocks until
 * it terminates.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public class DelegatingExecutorService extends AbstractExecutorService implements AutoCloseable, ExecutorService {
      public final ExecutorService delegate;

      public DelegatingExecutorService(ExecutorService delegate) {
         // Calling getClass on a null delegate throws NullPointerException, so construction fails
         // at once rather than on first use.
         delegate.getClass();
         this.delegate = delegate;
      }

      @Override
      public final void execute(Runnable command) {
         this.delegate.execute(command);
      }

      @Override
      public final Future submit(Runnable task) {
         return (TrackedFuture) super.submit(task);
      }

      @Override
      public final Future submit(Runnable task, Object result) {
         return (TrackedFuture) super.submit(task, result);
      }

      @Override
      public final Future submit(Callable task) {
         return (TrackedFuture) super.submit(task);
      }

      /**
       * Same path as submit(Callable), but typed as TrackedFuture so callers need no cast.
       */
      public final TrackedFuture submitCallable(Callable task) {
         return (TrackedFuture) super.submit(task);
      }

      @Override
      public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
         // Executors.callable adapts the runnable to return value on completion, so both overloads
         // build the same task type.
         return new TrackedFutureTask(Executors.callable(runnable, value));
      }

      @Override
      public final RunnableFuture newTaskFor(Callable callable) {
         return new TrackedFutureTask(callable);
      }

      @Override
      public final void shutdown() {
         this.delegate.shutdown();
      }

      @Override
      public final List shutdownNow() {
         return this.delegate.shutdownNow();
      }

      @Override
      public final boolean isShutdown() {
         return this.delegate.isShutdown();
      }

      @Override
      public final boolean isTerminated() {
         return this.delegate.isTerminated();
      }

      @Override
      public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
         return this.delegate.awaitTermination(timeout, unit);
      }

      // Shuts down and waits for termination; on interruption forces shutdown and restores the interrupt flag.
      @Override
      public final void close() {
         if ((ExecutorService) this != ForkJoinPool.commonPool()) {
            // If the delegate has already terminated, close does nothing.
            boolean terminated = this.isTerminated();
            if (!terminated) {
               this.shutdown();
               boolean interrupted = false;

               while(!terminated) {
                  try {
                     // Waits in one-day chunks and loops until termination, so close can block
                     // indefinitely; an interrupt does not end the loop.
                     terminated = this.awaitTermination(1L, TimeUnit.DAYS);
                  } catch (InterruptedException e) {
                     // Only the first interrupt triggers shutdownNow. Later ones are absorbed, and
                     // the thread's interrupt flag is set again once the loop ends.
                     if (!interrupted) {
                        this.shutdownNow();
                        interrupted = true;
                     }
                  }
               }

               if (interrupted) {
                  Thread.currentThread().interrupt();
               }
            }
         }
      }

      @Override
      public final String toString() {
         // AbstractExecutorService keeps Object's toString, so the result is the class name and
         // hash followed by the delegate in brackets.
         return super.toString() + "[" + this.delegate + "]";
      }
   }
