package unnamed;

import java.util.List;

/** A Compose CombinedModifier flattened to a list. */
public final class ModifierList extends ModifierBase {
    public final List<ex1> elements;

    ModifierList(List<ex1> elements) {
        this.elements = elements;
    }
}
