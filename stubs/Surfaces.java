package unnamed;

/**
 * Compose Material3 ListItem. Original parameters: 0 headline, 1 modifier, 2 overline, 3 supporting, 4 leading,
 * 5 trailing, 6 colors; R8 dropped the overline, so the third argument is the supporting and the fourth the leading slot.
 */
public final class Surfaces {
    private Surfaces() {
    }

    public static void listItem(kotlin.jvm.functions.Function2 headline, ex1 modifier, kotlin.jvm.functions.Function2 supporting,
            kotlin.jvm.functions.Function2 leading, Object trailing, Object colors, Composer c, int changed, int mask) {
        Widgets.listItem(c, headline, (mask & 2) != 0 ? null : modifier, (mask & 8) != 0 ? null : supporting,
                (mask & 16) != 0 ? null : leading, (mask & 32) != 0 ? null : trailing);
    }
}
