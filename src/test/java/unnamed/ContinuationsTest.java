/*
 * Resumes two hand-built continuations directly and watches what reaches a parent continuation.
 * The parent's invokeSuspend prefixes "parent got ", and its completion stores whatever it
 * receives in delivered.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import static org.junit.Assert.assertEquals;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;

public class ContinuationsTest {
    private Object delivered;

    private ContinuationImpl parent() {
        Continuation<Object> top = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                delivered = result;
            }
        };
        // ContinuationImpl.resumeWith runs invokeSuspend and, unless that returns
        // COROUTINE_SUSPENDED, resumes top with the value, so delivered is set only when a step
        // actually finishes.
        return new ContinuationImpl(top) {
            @Override
            public Object invokeSuspend(Object result) {
                return "parent got " + result;
            }
        };
    }

    @Test
    public void resumedContinuationsCallTheirOwnerAgainAndHandOnItsResult() {
        HandlerContinuation step = new HandlerContinuation(
                (state, scope, start, end, c) -> ((HandlerContinuation) c).label < 0 ? "resumed with " + ((HandlerContinuation) c).result : "fresh",
                parent());
        step.resumeWith("ok");
        assertEquals("parent got resumed with ok", delivered);

        // The handler here always answers COROUTINE_SUSPENDED, so nothing passes up: delivered
        // stays null, and only the stored result shows that the resume arrived.
        RetryContinuation retry = new RetryContinuation(
                (item, position, duration, started, c) -> IntrinsicsKt.getCOROUTINE_SUSPENDED(), parent());
        delivered = null;
        retry.resumeWith(3);
        assertEquals(null, delivered);
        assertEquals(3, retry.result);
    }
}
