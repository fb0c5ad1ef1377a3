package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

/** The collector of distinctUntilChanged: passes a value on only when it differs from the previous one. */
public final class DistinctValueCollector implements ValueCollector {
    public final FlowCollectLambda flow;
    public final Ref.ObjectRef previous;
    public final ValueCollector downstream;

    public DistinctValueCollector(FlowCollectLambda flow, Ref.ObjectRef previous, ValueCollector downstream) {
        this.flow = flow;
        this.previous = previous;
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, ResumeHandle continuation) {
        Object last = previous.element;
        if (last != CommonHelpers.NO_VALUE && kotlin.jvm.internal.Intrinsics.areEqual(last, value)) {
            return Unit.INSTANCE;
        }
        previous.element = value;
        return downstream.emit(value, continuation);
    }
}
