package unnamed;

import kotlin.coroutines.Continuation;

/** The owner of the suspend function that RetryContinuation resumes. */
public interface RetryOperation {
    Object run(Object item, double position, double duration, boolean started, Continuation continuation);
}
