package unnamed;

/**
 * Resumption state for HandlerHost.process. invokeStep stores the result and re-enters process
 * with this continuation and null or zero for the other arguments.
 */
public final class HandlerContinuation extends Continuation2 {
   public TrackedState savedState;
   public ScopeRef savedScope;
   public float savedFloat;
   public Object result;
   public int label;
   public final HandlerHost host;

   public HandlerContinuation(HandlerHost host, Continuation2 completion) {
      super(completion);
      this.host = host;
   }

   @Override
   public final Object invokeStep(Object result) {
      this.result = result;
      // the high bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.host.process(null, null, 0.0F, 0.0F, this);
   }
}
