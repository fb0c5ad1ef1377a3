/*
 * Checks a forwarding future that follows another future, plus a listening executor wrapper and a
 * comparator wrapper. Source opens up SimpleFuture's set so a test can complete a future by hand.
 * FutureForwarder is tied to a Source with setFuture, and the tests expect results, cancellation
 * and listeners to pass between the two in both directions.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FuturesTest {
    private class Source : SimpleFuture() {
        fun complete(value: Any?) = set(value)
    }

    @Test
    fun forwarderCompletesWithTheFollowedFutureAndWakesWaiters() {
        val source = Source()
        val forwarder = FutureForwarder()
        assertTrue(forwarder.setFuture(source))
        assertFalse(forwarder.isDone)
        val pool = Executors.newSingleThreadExecutor()
        // get runs on another thread, so the test can complete the source while a waiter is
        // blocked.
        val waiting = pool.submit<Any?> { forwarder.get(5, TimeUnit.SECONDS) }
        var heard = false
        forwarder.addListener({ heard = true }, DirectExecutor.INSTANCE)
        source.complete("value")
        assertEquals("value", waiting.get(5, TimeUnit.SECONDS))
        assertTrue(heard)
        pool.shutdown()
        // a second follow is refused once the slot is taken
        assertFalse(forwarder.setFuture(Source()))
    }

    @Test
    fun cancellationTravelsBothWays() {
        val source = Source()
        val forwarder = FutureForwarder()
        forwarder.setFuture(source)
        // Cancelling the forwarder also cancels the followed source.
        assertTrue(forwarder.cancel(false))
        assertTrue(source.isCancelled)

        val cancelledSource = Source()
        val follower = FutureForwarder()
        follower.setFuture(cancelledSource)
        cancelledSource.cancel(true)
        assertTrue(follower.isCancelled)
        try {
            follower.get()
            throw AssertionError("expected a cancellation")
        } catch (expected: CancellationException) {
        }

        val already = FutureForwarder()
        already.cancel(false)
        val late = Source()
        // A forwarder that is already cancelled refuses to follow and cancels the future it was
        // given.
        assertFalse(already.setFuture(late))
        assertTrue(late.isCancelled)
    }

    @Test
    fun finishedFutureIsCopiedAtOnce() {
        val done = Source()
        done.complete(null)
        val forwarder = FutureForwarder()
        // A future that is already done is copied during setFuture, so isDone holds right after
        // the call, with a null value.
        assertTrue(forwarder.setFuture(done))
        assertTrue(forwarder.isDone)
        assertEquals(null, forwarder.get())
    }

    @Test
    fun executorDecoratorReturnsListeningFuturesAndClosesItsDelegate() {
        val delegate = Executors.newSingleThreadExecutor()
        val service = DelegatingExecutorService(delegate)
        val future = service.submitCallable { 21 * 2 }
        val latch = java.util.concurrent.CountDownLatch(1)
        future.addListener({ latch.countDown() }, DirectExecutor.INSTANCE)
        assertEquals(42, future.get(5, TimeUnit.SECONDS))
        // The latch shows that the listener ran on completion, not only that get returned.
        assertTrue(latch.await(5, TimeUnit.SECONDS))
        service.close()
        // isTerminated is checked straight after close, so close must also wait for the delegate
        // to finish.
        assertTrue(delegate.isTerminated)
    }

    @Test
    fun comparatorWrapperOrdersAndComparesByItsComparator() {
        val byLength = Comparator<Any?> { a, b -> (a as String).length - (b as String).length }
        val ordering = ComparatorWrapper(byLength)
        assertEquals(listOf("a", "bb", "ccc"), ordering.sortedCopy<Any?>(listOf("ccc", "a", "bb")))
        // Two wrappers of the same comparator instance are equal, while a different comparator
        // makes them unequal.
        assertEquals(ordering, ComparatorWrapper(byLength))
        assertFalse(ordering == ComparatorWrapper(Comparator<Any?> { a, b -> 0 }))
    }
}
