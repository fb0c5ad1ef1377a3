/*
 * Flattens chained modifiers into one list instead of Compose's nested CombinedModifier pairs, and
 * an empty modifier drops out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Base of every non-empty stand-in modifier: then concatenates into a ModifierList. */
public abstract class ModifierBase implements Modifier {
    @Override public Modifier then(Modifier other) { return join(this, other); }

    /** The elements of a modifier chain, in order (empty modifiers give none). */
    public static List<Modifier> elements(Modifier m) {
        if (m == null || m instanceof EmptyModifier) return Collections.emptyList();
        if (m instanceof ModifierList) return ((ModifierList) m).elements;
        return Collections.singletonList(m);
    }

    public static Modifier join(Modifier a, Modifier b) {
        ArrayList<Modifier> all = new ArrayList<>(elements(a));
        all.addAll(elements(b));
        if (all.isEmpty()) return EmptyModifier.INSTANCE;
        if (all.size() == 1) return all.get(0);
        return new ModifierList(all);
    }

    /** The first element of the given kind in a chain, or null. */
    public static ModifierElement find(Modifier m, String kind) {
        for (Modifier e : elements(m)) {
            if (e instanceof ModifierElement && ((ModifierElement) e).kind.equals(kind)) return (ModifierElement) e;
        }
        return null;
    }
}
