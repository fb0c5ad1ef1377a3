package unnamed;

/** Compose foundation modifier factories under the first commit's settings-screen name. */
public final class SettingsComponents {
    public static Modifier padding(Modifier m, Object paddingValues) { return Mods.padding(m, paddingValues); }

    public static Modifier paddingSymmetric(Modifier m, float horizontal, float vertical) {
        return Mods.padding(m, horizontal, vertical, horizontal, vertical);
    }

    /** Mask bit 0 defaults horizontal, bit 1 vertical (both 0 dp). */
    public static Modifier paddingSymmetricWithDefaults(Modifier m, float horizontal, float vertical, int mask) {
        if ((mask & 1) != 0) horizontal = 0;
        if ((mask & 2) != 0) vertical = 0;
        return paddingSymmetric(m, horizontal, vertical);
    }

    public static Modifier paddingAll(Modifier m, float all) { return Mods.padding(m, all, all, all, all); }

    /** Mask bits 0..3 default start, top, end, bottom to 0 dp. */
    public static Modifier paddingWithDefaults(Modifier m, float start, float top, float end, float bottom, int mask) {
        if ((mask & 1) != 0) start = 0;
        if ((mask & 2) != 0) top = 0;
        if ((mask & 4) != 0) end = 0;
        if ((mask & 8) != 0) bottom = 0;
        return Mods.padding(m, start, top, end, bottom);
    }

    public static Modifier verticalScroll(Modifier m, ScrollState state, boolean enabled) {
        // The enabled flag is ignored here; in Compose, false turns off user gesture scrolling.
        return Mods.verticalScroll(m, state);
    }

    public static ScrollState rememberScrollState(Composer c) {
        // Compose keeps this in rememberSaveable, starting at 0; this stub uses plain remember, so
        // the scroll position is not saved with instance state.
        return (ScrollState) c.remember(null, ScrollState::new);
    }

    // The settings-screen widgets in the first commit's trimmed shapes; mask bit k is original parameter k.

    /** A section heading. */
    public static void sectionTitle(String title, Modifier modifier, Composer c, int changed) {
        Widgets.text(c, title, Mods.padding(modifier, 16, 24, 16, 8), 0, 1, TextStyleSpec.SECTION);
    }

    /** A small explanatory text. */
    public static void note(String text, Composer c, int changed) {
        Widgets.text(c, text, paddingAll(null, 16), 0, Integer.MAX_VALUE, TextStyleSpec.NOTE);
    }

    /**
     * An outlined text field. R8 dropped original parameter 6, so the arguments keyboardType, password, imeAction
     * are original 7, 8, 9. Defaults: 3 trailing icon, 4 placeholder, 5 supporting text, 7 keyboard type (0 text,
     * 5 Uri), 8 password (false), 9 ime action.
     */
    public static void textField(String label, String value, kotlin.jvm.functions.Function1 onValueChange, Object trailingIcon,
            String placeholder, String supporting, int keyboardType, boolean password, int imeAction, Composer c,
            int changed, int mask) {
        Widgets.textField(c, label, value, onValueChange, (mask & 8) != 0 ? null : trailingIcon,
                (mask & 16) != 0 ? null : placeholder, (mask & 32) != 0 ? null : supporting,
                (mask & 128) != 0 ? 0 : keyboardType, (mask & 256) == 0 && password);
    }

    /** A switch with a title; defaults: 3 description (none), 4 enabled (true). */
    public static void switchRow(String title, boolean checked, kotlin.jvm.functions.Function1 onCheckedChange,
            String description, boolean enabled, Composer c, int changed, int mask) {
        Widgets.switchRow(c, title, checked, onCheckedChange, (mask & 8) != 0 ? null : description, (mask & 16) != 0 || enabled);
    }

    /** Radio buttons for one choice among options. */
    public static void choiceRow(String title, java.util.List options, Object selected, kotlin.jvm.functions.Function1 label,
            kotlin.jvm.functions.Function1 onSelect, Composer c, int changed) {
        Widgets.choiceRow(c, title, options, selected, label, onSelect);
    }
}
