package unnamed;

/** A no-argument function (kotlin Function0). */
public interface Function extends kotlin.jvm.functions.Function0<Object> {
}
