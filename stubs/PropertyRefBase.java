package unnamed;

import kotlin.reflect.KCallable;

/** kotlin.jvm.internal.PropertyReference0 whose computeReflected is named reflect. */
public abstract class PropertyRefBase extends kotlin.jvm.internal.PropertyReference0 implements CallableRef {
    public PropertyRefBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public abstract CallableRef reflect();

    @Override
    protected KCallable computeReflected() {
        // Kotlin's own computeReflected calls Reflection.property0; this calls reflect.
        return reflect();
    }
}
