package unnamed;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

/** The sun.misc.Unsafe instance (a). */
public final class mg {
    public static final Unsafe a;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            a = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private mg() {
    }
}
