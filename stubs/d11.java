package unnamed;

import java.util.List;

/** Compose ImageVector (R8 name); every icon is one of these. */
public final class d11 extends VectorIcon {
    d11(String name, float viewportWidth, float viewportHeight, List<Object[]> paths) {
        super(name, viewportWidth, viewportHeight, paths);
    }
}
