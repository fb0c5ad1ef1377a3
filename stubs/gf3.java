package unnamed;

/** Compose LocalTextSelectionColors. */
public final class gf3 {
    public static final CompositionLocal a = new CompositionLocal(new ff3());

    private gf3() {
    }
}
