/*
 * Immutable descriptor of a class-like type, built from a DescriptorBuilder whose element names,
 * descriptors, annotations and flags the constructor copies into arrays. From the names it also
 * derives a name set and a name-to-position map. Position lookups read the arrays directly, while
 * getElementIndex goes through the map. equals compares the name, the type arguments, the element
 * count and each element descriptor's name and kind, and hashCode unboxes a lazily built value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClassDescriptor implements Descriptor, NameSetProvider {
    public final String name;
    public final NodeKind classId;
    /**
     * Serves as the element count: getElementCount returns it and equals loops up to it.
     */
    public final int flags;
    public final HashSet nameSet;
    public final String[] paramNames;
    public final Descriptor[] paramTypes;
    public final List[] paramAnnotations;
    public final boolean[] paramFlags;
    /**
     * Maps each element name to its position in paramNames and is built once in the constructor.
     */
    public final Map indexByName;
    public final Descriptor[] argTypes;
    /**
     * Supplies hashCode; its initializer is bound to this instance.
     */
    public final LazyValue hashLazy;

    public ClassDescriptor(String name, NodeKind classId, int flags, List argTypes, DescriptorBuilder builder) {
        this.name = name;
        this.classId = classId;
        this.flags = flags;
        ArrayList names = builder.elementNames;
        // Sized from the builder's name count so every name fits; duplicate names collapse to one
        // entry here, while paramNames keeps them all.
        HashSet set = new HashSet<>(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(names, 12)));
        CollectionsKt.toCollection(names, set);
        this.nameSet = set;
        this.paramNames = (String[]) names.toArray(new String[0]);
        this.paramTypes = CommonUtils.toDescriptorArray(builder.elementDescriptors);
        this.paramAnnotations = (List[]) builder.elementAnnotations.toArray(new List[0]);
        ArrayList flagList = builder.elementFlags;
        boolean[] flagArray = new boolean[flagList.size()];
        int size = flagList.size();
        int index = 0;
        int position = 0;
        // Unboxes each Boolean flag into the primitive array at the same position, so a null entry
        // in the builder's list would fail here.
        while (position < size) {
            Object value = flagList.get(position);
            position++;
            flagArray[index] = (Boolean) value;
            index++;
        }
        this.paramFlags = flagArray;
        String[] paramNames = this.paramNames;
        paramNames.getClass();
        // Pairs each name with its index, so names ["id", "label"] become ("id", 0) and ("label",
        // 1), which toMap below turns into indexByName.
        IndexedIterable indexed = new IndexedIterable(new IteratorSupplier(paramNames, (byte) 7), (byte) 0);
        ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indexed, 10));
        Iterator iterator = indexed.iterator();
        while (true) {
            IndexingIterator indexingIterator = (IndexingIterator) iterator;
            if (!indexingIterator.source.hasNext()) {
                break;
            }
            IndexedEntry entry = (IndexedEntry) indexingIterator.next();
            Object value = entry.value;
            Integer entryIndex = entry.index;
            pairs.add(new ValuePair(value, entryIndex));
        }
        this.indexByName = MapUtils.toMap(pairs);
        // Type arguments take part in equals and are compared element by element.
        this.argTypes = CommonUtils.toDescriptorArray(argTypes);
        BoundLambda initializer = new BoundLambda(this, (byte) 7);
        this.hashLazy = new LazyValue(initializer);
    }

    @Override
    public final int getElementIndex(String elementName) {
        // Fails at once on a null name, before the map lookup.
        elementName.getClass();
        Integer index = (Integer) this.indexByName.get(elementName);
        // -3 marks a name that is not an element of this descriptor
        return index != null ? index.intValue() : -3;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final NodeKind getKind() {
        return this.classId;
    }

    @Override
    public final int getElementCount() {
        // Reads the count given to the constructor, not the length of paramNames; equals indexes
        // paramTypes up to this count, so it must not exceed the array lengths.
        return this.flags;
    }

    @Override
    public final String getElementName(int index) {
        // Valid indices run from 0 to count minus one; any other index throws
        // ArrayIndexOutOfBoundsException, as in the other positional getters.
        return this.paramNames[index];
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance is equal at once, without any field comparison.
        if (this != other) {
            if (!(other instanceof ClassDescriptor)) {
                return false;
            }

            // Only the descriptor's name, type arguments, count and each element's descriptor name
            // and kind are compared; element names, annotations and flags are not.
            Descriptor descriptor = (Descriptor) other;
            String otherName = descriptor.getName();
            if (!this.name.equals(otherName)) {
                return false;
            }

            ClassDescriptor otherDescriptor = (ClassDescriptor) other;
            if (!Arrays.equals(this.argTypes, otherDescriptor.argTypes)) {
                return false;
            }

            int otherCount = descriptor.getElementCount();
            int count = this.flags;
            if (count != otherCount) {
                return false;
            }

            for (int i = 0; i < count; ++i) {
                Descriptor[] types = this.paramTypes;
                if (!Intrinsics.areEqual(types[i].getName(), descriptor.getElementDescriptor(i).getName()) || !Intrinsics.areEqual(types[i].getKind(), descriptor.getElementDescriptor(i).getKind())) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public final boolean isNullable() {
        // Descriptors of this class never report themselves as nullable.
        return false;
    }

    @Override
    public final Set getNameSet() {
        return this.nameSet;
    }

    @Override
    public final List getAnnotations() {
        // Class-level annotations are not kept, so this is always an empty list.
        return CollectionsKt.emptyList();
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final int hashCode() {
        // Unboxes the Number held by hashLazy, whose value comes from the bound initializer.
        return ((Number) this.hashLazy.getValue()).intValue();
    }

    @Override
    public final List getElementAnnotations(int index) {
        return this.paramAnnotations[index];
    }

    @Override
    public final Descriptor getElementDescriptor(int index) {
        return this.paramTypes[index];
    }

    @Override
    public final boolean isElementFlagged(int index) {
        return this.paramFlags[index];
    }

    @Override
    public final String toString() {
        // Text form is produced by DescriptorFormatter from this descriptor.
        return DescriptorFormatter.format(this);
    }
}
