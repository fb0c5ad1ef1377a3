package unnamed;

/**
 * Compose Material3 Text with R8's trimmed 17-argument shape. Mask bit k is original parameter k: 1 modifier,
 * 2 color, 4 fontSize, 6 fontWeight, 8 letterSpacing, 10 textAlign, 11 lineHeight, 12 overflow, 13 softWrap,
 * 14 maxLines, 15 minLines, 17 style.
 */
public final class Text {
    private Text() {
    }

    public static void draw(String text, ex1 modifier, long color, long fontSize, Object fontWeight, long letterSpacing,
            Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object style,
            Composer c, int changed, int changed1, int mask) {
        Widgets.text(c, text, (mask & 2) != 0 ? null : modifier, (mask & 4) != 0 ? 0L : color,
                (mask & (1 << 14)) != 0 ? Integer.MAX_VALUE : maxLines,
                (mask & (1 << 17)) != 0 ? null : (TextStyleSpec) style);
    }
}
