package unnamed;

/** kotlin.reflect.KProperty0. */
public interface Property0 extends kotlin.reflect.KProperty0 {
}
