package unnamed;

import java.util.Arrays;
import java.util.Objects;
import kotlin.jvm.functions.Function0;

/** The hash code of a class descriptor: its name, type arguments, element names' and kinds' hashes. */
public final class BoundLambda implements Function0 {
    public final ClassDescriptor descriptor;
    public final byte kind;

    public BoundLambda(ClassDescriptor descriptor, byte kind) {
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        int names = 1;
        int kinds = 1;
        for (int i = 0; i < descriptor.getElementCount(); i++) {
            Descriptor element = descriptor.getElementDescriptor(i);
            names = 31 * names + Objects.hashCode(element.getName());
            kinds = 31 * kinds + Objects.hashCode(element.getKind());
        }
        int hash = descriptor.getName().hashCode();
        hash = 31 * hash + Arrays.hashCode(descriptor.argTypes);
        hash = 31 * hash + names;
        return 31 * hash + kinds;
    }
}
