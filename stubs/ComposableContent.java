package unnamed;

/** A one-argument function (kotlin Function1). */
public interface ComposableContent extends kotlin.jvm.functions.Function1<Object, Object> {
}
