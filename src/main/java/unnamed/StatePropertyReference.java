/*
 * A property reference whose receiver is a StateCell; invoke and get both return the cell's
 * current value.
 */
package unnamed;

public final class StatePropertyReference extends PropertyRefBase implements Property0 {

    public StatePropertyReference(Object state, Class clazz, String name, String signature, int flags) {
        super(state, clazz, name, signature, flags);
    }

    @Override
    public final CallableRef reflect() {
        ReflectionSupport.factory.getClass();
        // reflect gives back this same reference.
        return this;
    }

    @Override
    public final Object invoke() {
        return get();
    }

    @Override
    public final Object get() {
        // A receiver that is not a StateCell fails with ClassCastException here.
        return ((StateCell) receiver).getValue();
    }
}
