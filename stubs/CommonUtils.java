package unnamed;

import java.util.List;

/** Static holder shared by several sections. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static Descriptor[] toDescriptorArray(List descriptors) {
        return descriptors == null || descriptors.isEmpty() ? new Descriptor[0] : (Descriptor[]) descriptors.toArray(new Descriptor[0]);
    }
}
