/*
 * Each factory only appends a tagged ModifierElement; nothing here measures, lays out, scrolls or
 * handles clicks.
 */
package unnamed;

/** The stand-in Compose modifier factories (padding, size, scroll, clickable, ...); the named holders delegate here. */
public final class Mods {
    static Modifier add(Modifier m, ModifierElement e) { return ModifierBase.join(m, e); }

    public static Modifier padding(Modifier m, Object paddingValues) {
        // Any value that is not an EdgePadding becomes zero padding.
        EdgePadding p = paddingValues instanceof EdgePadding ? (EdgePadding) paddingValues : EdgePadding.ZERO;
        return padding(m, p.start, p.top, p.end, p.bottom);
    }

    public static Modifier padding(Modifier m, float start, float top, float end, float bottom) {
        return add(m, ModifierElement.of("padding", start, top, end, bottom));
    }

    public static Modifier fillMaxWidth(Modifier m) { return add(m, ModifierElement.of("fillMaxWidth")); }
    public static Modifier fillMaxSize(Modifier m) { return add(m, ModifierElement.of("fillMaxSize")); }
    public static Modifier size(Modifier m, float w, float h) { return add(m, ModifierElement.of("size", w, h)); }

    /** NaN = unspecified. */
    public static Modifier widthIn(Modifier m, float min, float max) {
        return add(m, ModifierElement.of("widthIn", min, max));
    }

    public static Modifier verticalScroll(Modifier m, ScrollState state) {
        return add(m, new ModifierElement("verticalScroll", new float[0], state, true));
    }

    public static Modifier clickable(Modifier m, boolean enabled, Object onClick) {
        return add(m, new ModifierElement("clickable", new float[0], onClick, enabled));
    }

    public static Modifier other(Modifier m, String kind, Object payload) {
        return add(m, new ModifierElement(kind, new float[0], payload, true));
    }
}
