package unnamed;

import java.util.ArrayList;

/** The element lists a class descriptor is built from (kotlinx.serialization ClassSerialDescriptorBuilder). */
public final class DescriptorBuilder {
    public final ArrayList elementNames = new ArrayList();
    public final ArrayList elementDescriptors = new ArrayList();
    public final ArrayList elementAnnotations = new ArrayList();
    public final ArrayList elementFlags = new ArrayList();

    public void element(String name, Descriptor descriptor, java.util.List annotations, boolean optional) {
        // kotlinx.serialization's builder rejects a repeated element name; this one simply adds
        // the duplicate.
        elementNames.add(name);
        elementDescriptors.add(descriptor);
        elementAnnotations.add(annotations);
        elementFlags.add(optional);
    }
}
