package unnamed;

/** A function of 2 argument(s) (kotlin Function2) whose call is renamed. */
public interface ut0 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object i(Object a, Object b);

    @Override
    default Object invoke(Object a, Object b) {
        return i(a, b);
    }
}
