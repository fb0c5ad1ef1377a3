package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/** Calls any lambda alias (they all extend kotlin FunctionN). */
@SuppressWarnings("unchecked")
public final class Lambdas {
    public static Object call0(Object f) { return ((Function0<Object>) f).invoke(); }
    public static Object call1(Object f, Object a) { return ((Function1<Object, Object>) f).invoke(a); }

    public static Object call2(Object f, Object a, Object b) {
        return ((Function2<Object, Object, Object>) f).invoke(a, b);
    }

    public static Object call3(Object f, Object a, Object b, Object c) {
        return ((Function3<Object, Object, Object, Object>) f).invoke(a, b, c);
    }

    public static Object call4(Object f, Object a, Object b, Object c, Object d) {
        return ((Function4<Object, Object, Object, Object, Object>) f).invoke(a, b, c, d);
    }

    /** Composes a slot lambda: a 3-argument one gets the column scope, a 2-argument one only the composer. */
    public static void compose(Object f, Composer c) {
        if (f == null) return;
        if (f instanceof Function2) {
            call2(f, c, 0);
        } else {
            call3(f, ColumnScopeValue.INSTANCE, c, 0);
        }
    }
}
