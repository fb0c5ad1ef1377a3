package unnamed;

/**
 * Resumption state for RetryOperation.run. invokeStep re-enters run with this continuation and
 * null, zero and false for the other arguments.
 */
public final class RetryContinuation extends Continuation2 {
   public Object result;
   public int label;
   public final RetryOperation owner;

   public RetryContinuation(RetryOperation owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeStep(Object result) {
      this.result = result;
      // the high bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.run(null, 0.0, 0.0, false, this);
   }
}
