package unnamed;

/** A two-argument function (kotlin Function2). */
public interface fr0 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
