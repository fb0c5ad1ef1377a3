package unnamed;

/** Compose Material3 Text (R8 name). */
public final class qe3 {
    private qe3() {
    }

    public static void b(String text, ex1 modifier, long color, long fontSize, Object fontWeight, long letterSpacing,
            Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object style,
            Composer c, int changed, int changed1, int mask) {
        Text.draw(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap,
                maxLines, minLines, style, c, changed, changed1, mask);
    }
}
