package unnamed;

/** Compose MaterialTheme values with typography (the default theme of the stand-in). */
public final class ThemeValues extends ThemeColors {
    public static final ThemeValues DEFAULT = new ThemeValues();
    public Typography typography = new Typography();

    /** Compose Material3 Typography (the one style the code reads). */
    public static final class Typography {
        public TextStyleSpec titleStyle = TextStyleSpec.TITLE;
    }
}
