package unnamed;

/** A no-argument function (kotlin Function0). */
public interface ClickAction extends kotlin.jvm.functions.Function0<Object> {
}
