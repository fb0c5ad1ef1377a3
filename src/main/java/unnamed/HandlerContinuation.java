package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for HandlerHost.process. invokeSuspend stores the result and re-enters process
 * with this continuation and null or zero for the other arguments.
 */
public final class HandlerContinuation extends ContinuationImpl {
   public TrackedState savedState;
   public ScopeRef savedScope;
   public float savedFloat;
   public Object result;
   public int label;
   public final HandlerHost host;

   public HandlerContinuation(HandlerHost host, ContinuationImpl completion) {
      super(completion);
      this.host = host;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the high bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.host.process(null, null, 0.0F, 0.0F, this);
   }
}
