package unnamed;

/** The reflection factory that kotlin.jvm.internal.Reflection reads at class initialisation. */
public final class ReflectionSupport {
    public static final Object factory = new Object();

    private ReflectionSupport() {
    }
}
