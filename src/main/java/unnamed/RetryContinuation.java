package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for RetryOperation.run. invokeSuspend re-enters run with this continuation and
 * null, zero and false for the other arguments.
 */
public final class RetryContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final RetryOperation owner;

   public RetryContinuation(RetryOperation owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the high bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.run(null, 0.0, 0.0, false, this);
   }
}
