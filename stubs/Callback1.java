package unnamed;

/**
 * A one-argument function (kotlin Function1), raw so that a bound function reference (FunctionReferenceImpl, whose
 * kotlin.Function is raw) can implement it too (TaskDispatcher).
 */
@SuppressWarnings("rawtypes")
public interface Callback1 extends kotlin.jvm.functions.Function1 {
}
