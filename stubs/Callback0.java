package unnamed;

/** A no-argument function (kotlin Function0). */
public interface Callback0 extends kotlin.jvm.functions.Function0<Object> {
}
