package unnamed;

/** Compose Modifier.clickable(interactionSource, indication, ...)$default (R8 name). */
public final class wm1 {
    private wm1() {
    }

    /** Mask bit 2 defaults enabled to true. */
    public static Modifier q(ex1 m, tz1 source, lp2 indication, boolean enabled, Object label, et0 onClick, int mask) {
        return Mods.clickable(m, (mask & 4) != 0 || enabled, onClick);
    }
}
