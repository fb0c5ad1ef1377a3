package unnamed;

/** The collector of distinctUntilChanged: passes a value on only when it differs from the previous one. */
public final class DistinctValueCollector implements ValueCollector {
    public final FlowCollectLambda flow;
    public final ValueRef previous;
    public final ValueCollector downstream;

    public DistinctValueCollector(FlowCollectLambda flow, ValueRef previous, ValueCollector downstream) {
        this.flow = flow;
        this.previous = previous;
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, ResumeHandle continuation) {
        Object last = previous.value;
        if (last != CommonHelpers.NO_VALUE && kotlin.jvm.internal.Intrinsics.areEqual(last, value)) {
            return UnitResult.INSTANCE;
        }
        previous.value = value;
        return downstream.emit(value, continuation);
    }
}
