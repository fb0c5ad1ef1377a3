package unnamed;

/** Compose Box(modifier){content} (e), Modifier.padding(PaddingValues) (L) and PaddingValues (i). */
public final class na2 {
    private na2() {
    }

    public static void e(ex1 modifier, ut0 content, Composer c, int changed) {
        Widgets.box(c, modifier, content);
    }

    public static Modifier L(ex1 modifier, Object paddingValues) {
        return Mods.padding(modifier, paddingValues);
    }

    /** Same meaning as ModifierExtensions.paddingValues. */
    public static y92 i(float a, float b, float bottom, int mask) {
        EdgePadding p = ModifierExtensions.paddingValues(a, b, bottom, mask);
        return new y92(p.start, p.top, p.end, p.bottom);
    }
}
