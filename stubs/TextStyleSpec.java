package unnamed;

/** Compose TextStyle: size in sp and weight. */
public final class TextStyleSpec {
    public static final TextStyleSpec BODY = new TextStyleSpec(16, false);
    public static final TextStyleSpec TITLE = new TextStyleSpec(22, true);
    public static final TextStyleSpec SECTION = new TextStyleSpec(14, true);
    public static final TextStyleSpec NOTE = new TextStyleSpec(13, false);
    public final float fontSizeSp;
    public final boolean bold;

    public TextStyleSpec(float fontSizeSp, boolean bold) {
        this.fontSizeSp = fontSizeSp;
        this.bold = bold;
    }
}
