package unnamed;

/** Static holder shared by several sections. */
public final class CommonUtils {
    public static final VerticalArrangement COLUMN_ARRANGEMENT = VerticalArrangement.TOP;

    private CommonUtils() {
    }

    public static void setState(StateCell cell, boolean value) {
        cell.setValue(Boolean.valueOf(value));
    }

    /** Compose materializeModifier: the stand-in has no composed modifiers. */
    public static Modifier resolveModifier(Composer c, ex1 m) {
        return m instanceof Modifier ? (Modifier) m : ModifierBase.join(m, null);
    }
}
