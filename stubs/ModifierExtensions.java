package unnamed;

/** Compose foundation modifier factories under another first-commit name. */
public final class ModifierExtensions {
    private ModifierExtensions() {
    }

    public static Modifier padding(ex1 m, Object paddingValues) {
        return Mods.padding(m, paddingValues);
    }

    public static Modifier paddingSymmetric(ex1 m, float horizontal, float vertical) {
        return SettingsComponents.paddingSymmetric(m, horizontal, vertical);
    }

    public static Modifier paddingSides(ex1 m, float start, float top, float end, float bottom, int mask) {
        return SettingsComponents.paddingWithDefaults(m, start, top, end, bottom, mask);
    }

    public static Modifier verticalScroll(ex1 m, ScrollState state, boolean enabled) {
        return Mods.verticalScroll(m, state);
    }

    public static ScrollState rememberScrollState(Composer c) {
        return SettingsComponents.rememberScrollState(c);
    }

    /** PaddingValues(...) with mask 7: the three defaulted sides are 0 and the given value is the bottom. */
    public static EdgePadding paddingValues(float a, float b, float bottom, int mask) {
        return new EdgePadding((mask & 1) != 0 ? 0 : a, (mask & 2) != 0 ? 0 : b, 0, bottom);
    }
}
