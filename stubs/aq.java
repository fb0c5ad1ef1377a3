package unnamed;

/** Queue-row icon contents (n up, o down, p play) and Modifier.drawBehind (z). */
public final class aq {
    public static final ky n = Widgets.iconBlock("ArrowUpward", "Move up");
    public static final ky o = Widgets.iconBlock("ArrowDownward", "Move down");
    public static final ky p = Widgets.iconBlock("PlayArrow", "Play this");

    private aq() {
    }

    public static Modifier z(ex1 modifier, gt0 block) {
        return Mods.other(modifier, "drawBehind", block);
    }
}
