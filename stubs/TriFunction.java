package unnamed;

/** A three-argument function (kotlin Function3). */
public interface TriFunction extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
