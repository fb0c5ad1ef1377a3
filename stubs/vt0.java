package unnamed;

/** A function of 3 argument(s) (kotlin Function3) whose call is renamed. */
public interface vt0 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    Object g(Object a, Object b, Object c);

    @Override
    default Object invoke(Object a, Object b, Object c) {
        return g(a, b, c);
    }
}
