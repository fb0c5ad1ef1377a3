package unnamed;

/** Compose Material3 LocalTheme-like local holding the theme values. */
public final class vm1 {
    public static final CompositionLocal a = new CompositionLocal(ThemeValues.DEFAULT);

    private vm1() {
    }
}
