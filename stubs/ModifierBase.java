package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Base of every non-empty stand-in modifier: then/c concatenate into a ModifierList. */
public abstract class ModifierBase implements Modifier {
    @Override public Modifier then(Modifier other) { return join(this, other); }
    @Override public ex1 c(ex1 other) { return join(this, other); }

    /** The elements of a modifier chain, in order (empty modifiers give none). */
    public static List<ex1> elements(ex1 m) {
        if (m == null || m instanceof EmptyModifier) return Collections.emptyList();
        if (m instanceof ModifierList) return ((ModifierList) m).elements;
        return Collections.singletonList(m);
    }

    public static Modifier join(ex1 a, ex1 b) {
        ArrayList<ex1> all = new ArrayList<>(elements(a));
        all.addAll(elements(b));
        if (all.isEmpty()) return EmptyModifier.INSTANCE;
        if (all.size() == 1 && all.get(0) instanceof Modifier) return (Modifier) all.get(0);
        return new ModifierList(all);
    }

    /** The first element of the given kind in a chain, or null. */
    public static ModifierElement find(ex1 m, String kind) {
        for (ex1 e : elements(m)) {
            if (e instanceof ModifierElement && ((ModifierElement) e).kind.equals(kind)) return (ModifierElement) e;
        }
        return null;
    }
}
