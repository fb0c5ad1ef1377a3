package unnamed;

import java.util.List;

/** Static holder shared by several sections. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static Descriptor[] toDescriptorArray(List descriptors) {
        return descriptors == null || descriptors.isEmpty() ? new Descriptor[0] : (Descriptor[]) descriptors.toArray(new Descriptor[0]);
    }

    // UI: Arrangement.Top, a Boolean state write, and Compose materializeModifier (no composed modifiers here).
    public static final VerticalArrangement COLUMN_ARRANGEMENT = VerticalArrangement.TOP;

    public static void setState(StateCell cell, boolean value) {
        cell.setValue(Boolean.valueOf(value));
    }

    public static Modifier resolveModifier(Composer c, ex1 m) {
        return m instanceof Modifier ? (Modifier) m : ModifierBase.join(m, null);
    }
}
