package unnamed;

/** The theme local under its first-commit names (one local). */
public final class ThemeLocals {
    public static final CompositionLocal COLORS = vm1.a;
    public static final CompositionLocal LOCAL_THEME = vm1.a;

    private ThemeLocals() {
    }
}
