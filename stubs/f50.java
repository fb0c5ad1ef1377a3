package unnamed;

/** Static holder; k(value) = MutableStateFlow(value). */
public final class f50 {
    private f50() {
    }

    public static m63 k(Object initial) {
        return new StateCellFlow(kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow((PlayerState) initial));
    }

    // UI: Compose materializeModifier and Arrangement.Start.
    public static final HorizontalArrangement g = HorizontalArrangement.START;

    public static Modifier Q(Composer composer, Modifier modifier) {
        return CommonUtils.resolveModifier(composer, modifier);
    }
}
