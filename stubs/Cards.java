package unnamed;

/** Compose Modifier.clickable$default and the settings list-item slots (composable singletons). */
public final class Cards {
    public static final ky BATTERY_HEADLINE = Widgets.textBlock("Battery use");
    public static final ky BATTERY_SUPPORTING = Widgets.textBlock("Allow unrestricted battery use so playback keeps running in the background.");
    public static final ky BATTERY_TRAILING = Widgets.iconBlock("BatteryFull", null);
    public static final ky HELP_HEADLINE = Widgets.textBlock("Help");
    public static final ky HELP_SUPPORTING = Widgets.textBlock("How to add servers and play media");
    public static final ky HELP_TRAILING = Widgets.iconBlock("Help", null);
    public static final ky DATA_HEADLINE = Widgets.textBlock("Your data");
    public static final ky DATA_SUPPORTING = Widgets.textBlock("What the app stores on this device");
    public static final ky DATA_TRAILING = Widgets.iconBlock("Storage", null);

    private Cards() {
    }

    /** Mask bit 0 defaults enabled to true (bits 1, 2: label, role). */
    public static Modifier clickable(ex1 m, boolean enabled, String label, Object role, kotlin.jvm.functions.Function0 onClick, int mask) {
        return Mods.clickable(m, (mask & 1) != 0 || enabled, onClick);
    }
}
