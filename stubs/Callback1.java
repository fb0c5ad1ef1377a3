package unnamed;

/** A one-argument function (kotlin Function1). */
public interface Callback1 extends kotlin.jvm.functions.Function1<Object, Object> {
}
