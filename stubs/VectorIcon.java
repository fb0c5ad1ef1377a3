package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Stands in for Compose ImageVector: a name, a viewport and its paths (the renderer shows the name as a placeholder). */
public final class VectorIcon {
    private static final ConcurrentHashMap<String, VectorIcon> NAMED = new ConcurrentHashMap<>();
    public final String name;
    public final float viewportWidth, viewportHeight;
    public final List<Object[]> paths;

    VectorIcon(String name, float viewportWidth, float viewportHeight, List<Object[]> paths) {
        this.name = name;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.paths = paths;
    }

    /** A cached icon of the given material name (no path data). */
    public static VectorIcon named(String name) {
        return NAMED.computeIfAbsent(name, n -> new VectorIcon(n, 24, 24, new ArrayList<>()));
    }

    /** The short name ("Filled.Replay" gives "Replay"). */
    public String shortName() { int dot = name.lastIndexOf('.'); return dot < 0 ? name : name.substring(dot + 1); }
}
