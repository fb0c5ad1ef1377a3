// kotlin.coroutines.jvm.internal.SuspendLambda for the hand-written Kotlin state machines (a Kotlin class cannot
// extend SuspendLambda itself): resumeWith runs invokeSuspend and hands the result to the completion.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** A failure passed into invokeSuspend; CoroutineUtils.throwOnFailure rethrows it. */
class FailureBox(@JvmField val exception: Throwable)

abstract class SuspendBlock(@JvmField val arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    open fun create(continuation: Continuation<Any?>, value: Any?): Continuation<Any?> =
        throw UnsupportedOperationException("create is not supported by this block")

    abstract fun invokeSuspend(o: Any?): Any?

    final override fun resumeWith(result: Result<Any?>) {
        // A failure reaches invokeSuspend as a FailureBox, whereas SuspendLambda's invokeSuspend
        // receives the Result failure value itself.
        val param = result.exceptionOrNull()?.let { FailureBox(it) } ?: result.getOrNull()
        val outcome: Result<Any?> = try {
            val r = invokeSuspend(param)
            if (r === COROUTINE_SUSPENDED) return
            Result.success(r)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val done = completion
        // With no completion, a success is dropped and a failure is rethrown, whereas Kotlin's
        // continuation requires a completion here.
        if (done != null) done.resumeWith(outcome) else outcome.getOrThrow()
    }
}
