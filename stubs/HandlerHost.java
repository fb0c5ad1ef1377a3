package unnamed;

import kotlin.coroutines.Continuation;

/** The owner of the suspend function that HandlerContinuation resumes. */
public interface HandlerHost {
    Object process(Object state, Object scope, float start, float end, Continuation continuation);
}
