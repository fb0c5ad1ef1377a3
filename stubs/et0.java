package unnamed;

/** A function of 0 argument(s) (kotlin Function0) whose call is renamed. */
public interface et0 extends kotlin.jvm.functions.Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
