package unnamed;

/** Compose Color.Black, the default icon fill. */
public final class ColorValues {
    public static final long ICON_FILL = 0xFF000000L;

    private ColorValues() {
    }
}
