package unnamed;

/** The simple name of a class (KClass.simpleName). */
public final class ClassNames {
    private final Class<?> type;

    private ClassNames(Class<?> type) {
        this.type = type;
    }

    public static ClassNames of(Class<?> type) {
        return new ClassNames(type);
    }

    public String simpleName() {
        // Anonymous classes give an empty string here, where KClass.simpleName gives null.
        return type.getSimpleName();
    }
}
