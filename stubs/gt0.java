package unnamed;

public interface gt0 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object b(Object x);

    @Override
    default Object invoke(Object x) {
        return b(x);
    }
}
