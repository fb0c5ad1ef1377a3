package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;
import sun.misc.Unsafe;

/** Finds the Unsafe instance in Unsafe's own static field. */
public final class UnsafeAccessAction implements PrivilegedExceptionAction<Object> {
    @Override
    public Object run() throws Exception {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(null);
            if (Unsafe.class.isInstance(value)) {
                return value;
            }
        }
        throw new NoSuchFieldError("the Unsafe");
    }
}
