package unnamed;

/** A function of 4 argument(s) (kotlin Function4) whose call is renamed. */
public interface Callback4 extends kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    Object create(Object a, Object b, Object c, Object d);

    @Override
    default Object invoke(Object a, Object b, Object c, Object d) {
        return create(a, b, c, d);
    }
}
