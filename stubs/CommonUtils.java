package unnamed;

import java.util.List;

/**
 * Stands in for library helpers the bundled copies call under one name: kotlinx.serialization's compactArray for
 * descriptor lists, and Compose's Arrangement.Top, a Boolean state write and materializeModifier.
 */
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

    public static Modifier resolveModifier(Composer c, Modifier m) {
        // A composed modifier is returned unexpanded, where Compose's materializeModifier runs its
        // factory.
        return m != null ? m : EmptyModifier.INSTANCE;
    }
}
