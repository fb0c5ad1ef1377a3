package unnamed;

/** Compose LocalContentColor. */
public final class u10 {
    public static final CompositionLocal a = new CompositionLocal(new tv(0xFF1C1B1FL));

    private u10() {
    }
}
