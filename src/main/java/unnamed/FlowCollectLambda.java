/*
 * Collects a flow through a DistinctValueCollector that is given this flow, the downstream
 * collector and a previous-value cell starting at NO_VALUE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public final class FlowCollectLambda implements DataFlow {

  public final DataFlow delegate;

  public FlowCollectLambda(DataFlow delegate) {
      this.delegate = delegate;
  }

  @Override
  public final Object collect(ValueCollector collector, ResumeHandle continuation) {
      // A new cell for each collect call, so separate collections do not share a previous value.
      Ref.ObjectRef previous = new Ref.ObjectRef();
      previous.element = CommonHelpers.NO_VALUE;
      DistinctValueCollector distinctCollector = new DistinctValueCollector(this, previous, collector);
      Object object = delegate.collect(distinctCollector, continuation);
      Object suspended = SuspendState.COROUTINE_SUSPENDED;
      // A suspension marker is passed through; any other result of the delegate becomes Unit.
      return object == suspended ? object : Unit.INSTANCE;
  }
}
