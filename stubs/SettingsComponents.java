package unnamed;

/** Compose foundation modifier factories under the first commit's settings-screen name. */
public final class SettingsComponents {
    private SettingsComponents() {
    }

    public static Modifier padding(ex1 m, Object paddingValues) {
        return Mods.padding(m, paddingValues);
    }

    public static Modifier paddingSymmetric(ex1 m, float horizontal, float vertical) {
        return Mods.padding(m, horizontal, vertical, horizontal, vertical);
    }

    /** Mask bit 0 defaults horizontal, bit 1 vertical (both 0 dp). */
    public static Modifier paddingSymmetricWithDefaults(ex1 m, float horizontal, float vertical, int mask) {
        if ((mask & 1) != 0) horizontal = 0;
        if ((mask & 2) != 0) vertical = 0;
        return paddingSymmetric(m, horizontal, vertical);
    }

    public static Modifier paddingAll(ex1 m, float all) {
        return Mods.padding(m, all, all, all, all);
    }

    /** Mask bits 0..3 default start, top, end, bottom to 0 dp. */
    public static Modifier paddingWithDefaults(ex1 m, float start, float top, float end, float bottom, int mask) {
        if ((mask & 1) != 0) start = 0;
        if ((mask & 2) != 0) top = 0;
        if ((mask & 4) != 0) end = 0;
        if ((mask & 8) != 0) bottom = 0;
        return Mods.padding(m, start, top, end, bottom);
    }

    public static Modifier verticalScroll(ex1 m, ScrollState state, boolean enabled) {
        return Mods.verticalScroll(m, state);
    }

    public static ScrollState rememberScrollState(Composer c) {
        return (ScrollState) c.remember(null, ScrollState::new);
    }
}
