package unnamed;

/** kotlin.reflect.KCallable. */
public interface CallableRef extends kotlin.reflect.KCallable {
}
