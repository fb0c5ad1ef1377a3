package unnamed;

/** Static holder of Compose pieces: materializeModifier and Arrangement.Start. */
public final class f50 {
    private f50() {
    }

    // UI: Compose materializeModifier and Arrangement.Start.
    public static final HorizontalArrangement g = HorizontalArrangement.START;

    public static Modifier Q(Composer composer, Modifier modifier) {
        return CommonUtils.resolveModifier(composer, modifier);
    }
}
