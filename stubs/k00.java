package unnamed;

/** Compose LocalDensity (h), from the display metrics. */
public final class k00 {
    public static final CompositionLocal h = new CompositionLocal(
            (kotlin.jvm.functions.Function0<Object>) () -> new na0(android.content.res.Resources.getSystem().getDisplayMetrics().density), true);

    private k00() {
    }
}
