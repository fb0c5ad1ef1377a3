package unnamed;

/** A function of 1 argument(s) (kotlin Function1) whose call is renamed. */
public interface gt0 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object b(Object x);

    @Override
    default Object invoke(Object x) {
        return b(x);
    }
}
