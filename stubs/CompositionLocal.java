package unnamed;

/** Stands in for Compose CompositionLocal: nothing provides values, so a read gives the default. */
public class CompositionLocal {
    private Object defaultValue;
    private kotlin.jvm.functions.Function0<?> factory;

    public CompositionLocal(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    CompositionLocal(kotlin.jvm.functions.Function0<?> factory, boolean lazy) {
        this.factory = factory;
    }

    public synchronized Object current() {
        if (factory != null) {
            defaultValue = factory.invoke();
            factory = null;
        }
        return defaultValue;
    }
}
