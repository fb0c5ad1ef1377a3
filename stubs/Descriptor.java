package unnamed;

import java.util.List;

/** A serial descriptor (kotlinx.serialization SerialDescriptor under the names the copies call). */
public interface Descriptor {
    int getElementIndex(String name);

    String getName();

    NodeKind getKind();

    int getElementCount();

    String getElementName(int index);

    boolean isNullable();

    List getAnnotations();

    boolean isInline();

    List getElementAnnotations(int index);

    Descriptor getElementDescriptor(int index);

    boolean isElementFlagged(int index);
}
