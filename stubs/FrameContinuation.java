package unnamed;

/** The state machine of FrameClockElement's mode 2 withFrame (a kotlin ContinuationImpl). */
public final class FrameContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public kotlin.jvm.functions.Function1<Object, Object> onFrame;
    private final FrameClockElement owner;

    @SuppressWarnings("unchecked")
    public FrameContinuation(FrameClockElement owner, kotlin.coroutines.Continuation<?> completion) {
        super((kotlin.coroutines.Continuation<Object>) completion);
        this.owner = owner;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.withFrame(null, this);
    }
}
